${package}

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import ${unitestBasePackage}.UnitTestClassBase;

/**
 * Runs its test once for each row of data().
 */
@RunWith(Parameterized.class)
public class ${className} extends UnitTestClassBase {

    @Parameters
    public static Collection<Object[]> data() {
        return Arrays.asList(new Object[][] { { "first row" }, { "second row" } });
    }

    private final String row;

    public ${className}(String row) {
        this.row = row;
    }

    @Test
    public void test() throws Exception {
    }
}

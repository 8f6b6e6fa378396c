${package}

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ${unitestBasePackage}.UnitTestClassBase;

public class ${className} extends UnitTestClassBase {

    @Before
    public void setUp() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
    }

    @Test
    public void test() throws Exception {
    }
}

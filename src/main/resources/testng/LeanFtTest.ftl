${package}

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import ${unitestBasePackage}.UnitTestClassBase;

public class ${className} extends UnitTestClassBase {

    @BeforeMethod
    public void setUp() throws Exception {
    }

    @AfterMethod
    public void tearDown() throws Exception {
    }

    @Test
    public void test() throws Exception {
    }
}

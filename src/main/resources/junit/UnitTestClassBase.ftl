${package}

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The base class of the tests in this project: the set-up and tear-down that all of them share.
 */
public abstract class UnitTestClassBase {

    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
    }

    @AfterClass
    public static void tearDownAfterClass() throws Exception {
    }
}

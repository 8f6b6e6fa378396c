${package}

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * The base class of the tests in this project: the set-up and tear-down that all of them share.
 */
public abstract class UnitTestClassBase {

    @BeforeClass
    public void setUpBeforeClass() throws Exception {
    }

    @AfterClass
    public void tearDownAfterClass() throws Exception {
    }
}

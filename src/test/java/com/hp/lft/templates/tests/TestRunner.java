package com.hp.lft.templates.tests;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;
import org.junit.runner.RunWith;

/**
 * Runs the tests on the UI thread of the IDE once the workbench is up, prints "N passed, N failed"
 * and closes the workbench.
 */
public class TestRunner implements IStartup {

	@RunWith(Suite.class)
	@SuiteClasses({ WizardRegistryTest.class })
	public static class AllTests {
	}

	@Override
	public void earlyStartup() {
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			Result result = JUnitCore.runClasses(AllTests.class);
			for (Failure failure : result.getFailures()) {
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
			}
			int failed = result.getFailureCount();
			System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
			PlatformUI.getWorkbench().close();
		});
	}
}

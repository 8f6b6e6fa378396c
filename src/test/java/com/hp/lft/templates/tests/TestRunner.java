package com.hp.lft.templates.tests;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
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
	@SuiteClasses({ WizardRegistryTest.class, TestingProjectWizardTest.class, MavenProjectTest.class, ItemWizardTest.class, TemplateTest.class })
	public static class AllTests {
	}

	@Override
	public void earlyStartup() {
		// A new project switches to the perspective of its wizard without asking.
		InstanceScope.INSTANCE.getNode("org.eclipse.ui.ide").put("SWITCH_PERSPECTIVE_ON_PROJECT_CREATION",
				MessageDialogWithToggle.ALWAYS);
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			Result result = JUnitCore.runClasses(AllTests.class);
			for (Failure failure : result.getFailures()) {
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
			}
			int failed = result.getFailureCount();
			System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
			while (PlatformUI.getWorkbench().getDisplay().readAndDispatch()) {
				// lets the editors that the last test opens open before the workbench closes
			}
			PlatformUI.getWorkbench().close();
		});
	}
}

/*
 * Creates testing projects without Maven through the wizard as a user would, then checks the
 * generated sources, files and raw classpath. create ticks the framework and Selenium options on
 * the configuration page, types the project and package names, presses Next and Finish, and
 * returns the Java project. Jar paths are resolved under Ui.SDK, so the LFT_JAVA_SDK environment
 * variable must be set. packageNameValidation changes the JRE choice that JDT remembers and
 * restores it in a finally block so later tests see the usual choice.
 */
package com.hp.lft.templates.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.pages.TestingProjectConfigurationPage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * The testing project wizard without Maven: configuration page, project and package, Java
 * settings, Finish.
 */
public class TestingProjectWizardTest {
	/** Makes the project as a user does and gives its Java project. */
	static IJavaProject create(String name, String packageName, boolean testNg, boolean selenium) throws Exception {
		// The wizard opens on its configuration page, so the framework and SDK options must be set
		// before Next is pressed.
		Ui.Wizard wizard = Ui.open("projects.TestingProjectWizard", StructuredSelection.EMPTY);
		if (testNg) {
			Ui.select(wizard.page(), Messages.TestingProjectConfigurationPage_TestNgFramework, true);
		}
		if (selenium) {
			// Ui.select also fires the selection event, so the page reacts as it would to a click.
			Ui.select(wizard.page(), Messages.TestingProjectConfigurationPage_SeleniumSdkCheckBox, true);
			// What Browse puts there: the jars chosen in the file dialog.
			((TestingProjectConfigurationPage) wizard.getCurrentPage()).getSeleniumSdkFileNames()
					.add(Paths.get(Ui.SDK, "selenium-java.jar").toString());
		}
		// Finish must stay disabled until the project page has a name.
		assertFalse(wizard.getWizard().canFinish());
		wizard.next();
		Ui.type(wizard.page(), "Project name:", name);
		// An empty package name leaves the field as the page sets it, and the default-package test
		// relies on that.
		if (!packageName.isEmpty()) {
			Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, packageName);
		}
		// The second Next reaches the Java settings page, and finish asserts that the dialog
		// closed.
		wizard.next().finish();
		// The perspective switches without a prompt because TestRunner sets
		// SWITCH_PERSPECTIVE_ON_PROJECT_CREATION to ALWAYS.
		assertEquals("org.eclipse.jdt.ui.JavaPerspective", PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPerspective().getId());
		return JavaCore.create(Ui.project(name));
	}

	/**
	 * Ui.classpath ends every path with a newline, so the added "\n" makes each check match a
	 * whole path, not a prefix of a longer jar name.
	 */
	static void assertSdkJars(IJavaProject javaProject, String... jars) throws Exception {
		String classpath = Ui.classpath(javaProject);
		for (String jar : jars) {
			assertTrue(jar, classpath.contains(Paths.get(Ui.SDK, jar).toString() + "\n"));
		}
	}

	@Test
	public void junitWithSdk() throws Exception {
		// Package com.acme places the test at src/com/acme.
		IJavaProject javaProject = create("JUnitSdk", "com.acme", false, false);
		IProject project = javaProject.getProject();
		IFile test = project.getFile("src/com/acme/LeanFtTest.java");
		String source = Ui.read(test);
		assertTrue(source, source.startsWith("package com.acme;"));
		assertTrue(source, source.contains("import org.junit.Test;"));
		assertTrue(source, source.contains("import unittesting.UnitTestClassBase;"));
		assertTrue(source, source.contains("public class LeanFtTest extends UnitTestClassBase"));
		String base = Ui.read(project.getFile("src/unittesting/UnitTestClassBase.java"));
		assertTrue(base, base.startsWith("package unittesting;") && base.contains("class UnitTestClassBase"));
		Ui.read(project.getFile("resources/leanft.properties"));
		String classpath = Ui.classpath(javaProject);
		// The resources folder must itself be a classpath entry, so leanft.properties is on the
		// classpath.
		assertTrue(classpath, classpath.contains("/JUnitSdk/resources\n"));
		assertTrue(classpath, classpath.contains("org.eclipse.jdt.junit.JUNIT_CONTAINER/4\n"));
		assertSdkJars(javaProject, "com.hp.lft.sdk-standalone.jar", "com.hp.lft.unittesting.jar",
				"com.hp.lft.report.jar", "com.hp.lft.reportbuilder-standalone.jar", "com.hp.lft.verifications.jar");
		// The javadoc location is the first extra attribute of the last raw entry, a jar URL to
		// the root of the javadoc jar; with SDK /opt/sdk it reads
		// jar:file:/opt/sdk/com.hp.lft.sdk-javadoc.jar!/.
		assertEquals("jar:file:" + Paths.get(Ui.SDK, "com.hp.lft.sdk-javadoc.jar") + "!/",
				javaProject.getRawClasspath()[javaProject.getRawClasspath().length - 1].getExtraAttributes()[0]
						.getValue());
		Ui.assertOpened(test);
	}

	@Test
	public void testNgWithSdk() throws Exception {
		IJavaProject javaProject = create("TestNgSdk", "com.acme", true, false);
		IProject project = javaProject.getProject();
		String source = Ui.read(project.getFile("src/com/acme/LeanFtTest.java"));
		assertTrue(source, source.contains("import org.testng.annotations.Test;"));
		assertTrue(source, source.contains("public class LeanFtTest extends UnitTestClassBase"));
		assertTrue(Ui.read(project.getFile("src/unittesting/UnitTestClassBase.java")).contains("org.testng"));
		String suite = Ui.read(project.getFile("resources/testng.xml"));
		// The generated suite names the test class by its fully qualified name,
		// com.acme.LeanFtTest.
		assertTrue(suite, suite.contains("<class name=\"com.acme.LeanFtTest\"/>"));
		String classpath = Ui.classpath(javaProject);
		// The TestNG jars are expected under the org.testng.eclipse bundle's lib folder, where
		// TestNGClasspathFixProcessor adds them.
		assertTrue(classpath, classpath.contains("/org.testng.eclipse/lib/testng.jar\n"));
		assertTrue(classpath, classpath.contains("/org.testng.eclipse/lib/jcommander.jar\n"));
		assertSdkJars(javaProject, "com.hp.lft.sdk-standalone.jar");
	}

	@Test
	public void seleniumWithJUnitInTheDefaultPackage() throws Exception {
		IJavaProject javaProject = create("SeleniumJUnit", "", false, true);
		IFile test = javaProject.getProject().getFile("src/SeleniumTest.java");
		String source = Ui.read(test);
		// With no package, the source starts with an empty line where the package line would be.
		assertTrue(source, source.startsWith("\n") && source.contains("public class SeleniumTest {"));
		assertTrue(source, source.contains("import org.junit.Test;"));
		// Selenium projects get neither the UnitTestClassBase folder nor a resources folder.
		assertFalse(javaProject.getProject().getFolder("src/unittesting").exists());
		assertFalse(javaProject.getProject().getFolder("resources").exists());
		assertTrue(Ui.classpath(javaProject).contains("org.eclipse.jdt.junit.JUNIT_CONTAINER/4\n"));
		assertSdkJars(javaProject, "selenium-java.jar", "com.hpe.lft.selenium.jar");
		// The LeanFT SDK jar must not be added for Selenium.
		assertFalse(Ui.classpath(javaProject).contains("com.hp.lft.sdk-standalone.jar"));
		Ui.assertOpened(test);
	}

	@Test
	public void seleniumWithTestNg() throws Exception {
		IJavaProject javaProject = create("SeleniumTestNg", "org.example", true, true);
		String source = Ui.read(javaProject.getProject().getFile("src/org/example/SeleniumTest.java"));
		assertTrue(source, source.startsWith("package org.example;"));
		assertTrue(source, source.contains("import org.testng.annotations.Test;"));
		// Only the path ending is checked here, so the bundle location of testng.jar does not
		// matter.
		assertTrue(Ui.classpath(javaProject).contains("/lib/testng.jar\n"));
		assertSdkJars(javaProject, "selenium-java.jar", "com.hpe.lft.selenium.jar");
	}

	@Test
	public void packageNameValidation() throws Exception {
		// Next is pressed at once, so the typing below happens on the project page.
		Ui.Wizard wizard = Ui.open("projects.TestingProjectWizard", StructuredSelection.EMPTY).next();
		WizardPage page = (WizardPage) wizard.getCurrentPage();
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "com.acme");
		// A package name alone does not complete the page; a project name is also required.
		assertFalse("complete without a project name", page.isPageComplete());
		// The slash is an invalid character in a project name, which produces the error below.
		Ui.type(wizard.page(), "Project name:", "Valid/ation");
		assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("invalid character"));
		assertFalse(page.isPageComplete());
		// Changing the package name does not clear the project-name error while the name stays
		// invalid.
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "org.acme");
		assertTrue(page.getErrorMessage(), page.getErrorMessage().contains("invalid character"));
		assertFalse(page.isPageComplete());
		// A segment that starts with a digit makes com.1acme invalid; its error appears once the
		// project name is valid.
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "com.1acme");
		Ui.type(wizard.page(), "Project name:", "Validation");
		assertTrue(page.getErrorMessage(), page.getErrorMessage().startsWith("The package name is not valid."));
		assertFalse(page.isPageComplete());
		// An uppercase first letter is only a warning, so the error is null and the page can
		// complete.
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "Com.acme");
		assertNull(page.getErrorMessage());
		assertEquals(IMessageProvider.WARNING, page.getMessageType());
		assertTrue(page.getMessage(), page.getMessage().startsWith("This package name is discouraged."));
		assertTrue(page.isPageComplete());
		// An empty package name is accepted and means the default package.
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "");
		assertNull(page.getErrorMessage());
		assertTrue(page.isPageComplete());
		wizard.close();

		// Once the user chose the default JRE in JDT's own wizard, JDT's validation accepts the project.
		chooseJdtJre("Use default JRE");
		try {
			wizard = Ui.open("projects.TestingProjectWizard", StructuredSelection.EMPTY).next();
			page = (WizardPage) wizard.getCurrentPage();
			Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "com.1acme");
			Ui.type(wizard.page(), "Project name:", "Validation");
			// Even with the default JRE chosen, the invalid package still blocks the page.
			assertTrue(page.getErrorMessage(), page.getErrorMessage().startsWith("The package name is not valid."));
			assertFalse(page.isPageComplete());
			wizard.close();
		} finally {
			// Restores the execution-environment choice even if an assertion above fails.
			chooseJdtJre("Use an execution environment JRE");
		}
	}

	/** Chooses the JRE in JDT's New Java Project wizard, which JDT keeps for its project pages. */
	static void chooseJdtJre(String radioText) throws Exception {
		// openById is used because this wizard's id lacks the com.hp.lft.templates prefix that
		// open adds.
		Ui.Wizard wizard = Ui.openById("org.eclipse.jdt.ui.wizards.JavaProjectWizard", StructuredSelection.EMPTY);
		// The radio's text goes on with the JRE's name.
		String radio = Ui.find(wizard.page(), Button.class, b -> b.getText().replace("&", "").startsWith(radioText))
				.getText().replace("&", "");
		// Selecting fires the radio's listener, so JDT records the choice before the dialog is
		// closed.
		Ui.select(wizard.page(), radio, true);
		wizard.close();
	}

	@Test
	public void finishStaysOpenWhenTheTestFileCannotBeMade() throws Exception {
		// A folder of the workspace that already holds a LeanFtTest.java: JDT makes the project from it.
		Path source = Paths.get(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString(), "Existing", "src");
		Files.createDirectories(source);
		Files.writeString(source.resolve("LeanFtTest.java"), "public class LeanFtTest {}\n");
		Ui.Wizard wizard = Ui.open("projects.TestingProjectWizard", StructuredSelection.EMPTY).next();
		Ui.type(wizard.page(), "Project name:", "Existing");
		wizard.next();
		// finish() cannot be used here because it asserts that the dialog closes.
		Ui.waitUntil(wizard.getWizard()::canFinish);
		// Pressing the button runs the dialog's own Finish handling, as a click does.
		Ui.press(wizard.getShell(), "Finish");
		// A non-null shell means the dialog is still open after the failed Finish.
		assertTrue("the wizard stays open", wizard.getShell() != null);
		// The existing file must be left unchanged, not replaced by the template.
		assertEquals("public class LeanFtTest {}\n", Files.readString(source.resolve("LeanFtTest.java")));
		wizard.close();
	}
}

/*
 * Drives the item wizards and the application model project wizard through the Ui test helpers.
 * Each test makes a Java project, opens a wizard on it and sets the package and type name. Where a
 * classpath fix dialog is expected, the test registers an answer for it and then finishes the
 * wizard. It then checks the created source, the classpath text and which SDK jars were added.
 * answerFix must be called before finish, since the dialog only appears while finishing.
 */
package com.hp.lft.templates.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.dialogs.ClasspathFixSelectionDialog;
import com.hp.lft.templates.dialogs.ClasspathResolver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.wizards.NewTypeWizardPage;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

/**
 * The application model project without Maven, and the six New-item wizards on a Java project.
 */
public class ItemWizardTest {
	/** Opens the item wizard on the project and fills in the package and the name. */
	static Ui.Wizard open(String wizardId, IJavaProject javaProject, String packageName, String name) throws Exception {
		// The wizard is opened on the project selection, so its page should default to the
		// project's src folder, which the next line asserts.
		Ui.Wizard wizard = Ui.open(wizardId, new StructuredSelection(javaProject));
		NewTypeWizardPage page = (NewTypeWizardPage) wizard.getCurrentPage();
		assertEquals(javaProject.getElementName() + "/src", page.getPackageFragmentRootText());
		page.setPackageFragment(page.getPackageFragmentRoot().getPackageFragment(packageName), true);
		page.setTypeName(name, true);
		return wizard;
	}

	/** Answers the classpath fix dialog with the first fix, or with "not now"; gives the fixes it listed. */
	static List<String> answerFix(boolean notNow) {
		// The table texts are collected inside the answer callback, so the list is only filled
		// once the dialog has opened. Read it after finish.
		List<String> fixes = new ArrayList<>();
		Ui.answer(ClasspathFixSelectionDialog.class, shell -> {
			for (TableItem item : Ui.find(shell, Table.class, table -> true).getItems()) {
				fixes.add(item.getText());
			}
			if (notNow) {
				Ui.select(shell, Messages.NewLeanFtTestWizard_FixSelection_Not_Now, true);
			}
			Ui.press(shell, IDialogConstants.OK_LABEL);
		});
		return fixes;
	}

	static void assertSdkJars(IJavaProject javaProject, int count) throws Exception {
		String classpath = Ui.classpath(javaProject);
		String[] jars = { "com.hp.lft.sdk-standalone.jar", "com.hp.lft.unittesting.jar", "com.hp.lft.report.jar",
				"com.hp.lft.verifications.jar" };
		for (int i = 0; i < jars.length; i++) {
			// Expects the first count jars to be present and the rest absent, in this order. For
			// example, count 1 requires only sdk-standalone and rejects the unittesting, report
			// and verifications jars. The trailing newline stops a longer path with the same start
			// from matching.
			assertEquals(jars[i], i < count, classpath.contains(Paths.get(Ui.SDK, jars[i]) + "\n"));
		}
	}

	/**
	 * Returns the file's text after asserting, through Ui.assertOpened, that the wizard opened it.
	 */
	static String created(IJavaProject javaProject, String path) throws Exception {
		IFile file = javaProject.getProject().getFile(path);
		String content = Ui.read(file);
		Ui.assertOpened(file);
		return content;
	}

	@Test
	public void applicationModelProjectWithoutMaven() throws Exception {
		// next() moves from the first page before the project name and package are typed.
		Ui.Wizard wizard = Ui.open("projects.ApplicationModelProjectWizard", StructuredSelection.EMPTY).next();
		Ui.type(wizard.page(), "Project name:", "Models");
		Ui.type(wizard.page(), Messages.TestProjectWizard_MainPage_PackageName, "com.acme.models");
		wizard.next().finish();
		IJavaProject javaProject = JavaCore.create(Ui.project("Models"));
		Ui.assertApplicationModel(javaProject.getProject(), "src", "com.acme.models", "ApplicationModel");
		assertTrue(Ui.classpath(javaProject).contains("/Models/appmodels\n"));
		// Only sdk-standalone goes on the classpath for an application model.
		assertSdkJars(javaProject, 1);
	}

	@Test
	public void junitTestWithTheJUnitFixChosen() throws Exception {
		IJavaProject javaProject = Ui.javaProject("JUnitItem");
		Ui.Wizard wizard = open("items.JUnitTestItemWizard", javaProject, "com.acme", "LoginTest");
		answerFix(false);
		wizard.finish();
		String source = created(javaProject, "src/com/acme/LoginTest.java");
		assertTrue(source, source.startsWith("package com.acme;") && source.contains("import org.junit.Test;"));
		assertTrue(source, source.contains("public class LoginTest extends UnitTestClassBase"));
		assertTrue(Ui.classpath(javaProject).contains("org.eclipse.jdt.junit.JUNIT_CONTAINER/"));
		assertSdkJars(javaProject, 4);
	}

	@Test
	public void testNgTestWithTheStandInFixChosen() throws Exception {
		IJavaProject javaProject = Ui.javaProject("TestNgItem");
		// JUnit is put on the classpath first, so the fixes listed must be about TestNG alone.
		ClasspathResolver.addJUnitToClasspath(javaProject, new NullProgressMonitor());
		Ui.Wizard wizard = open("items.TestNGTestItemWizard", javaProject, "com.acme", "NgTest");
		List<String> fixes = answerFix(false);
		wizard.finish();
		// Only the TestNG stand-in's fix, though other projects of the workspace have testng.jar by now.
		assertEquals(List.of("Add TestNG to the build path"), fixes);
		String source = created(javaProject, "src/com/acme/NgTest.java");
		assertTrue(source, source.contains("import org.testng.annotations.Test;") && source.contains("class NgTest"));
		String classpath = Ui.classpath(javaProject);
		assertTrue(classpath, classpath.contains("/org.testng.eclipse/lib/testng.jar\n"));
		assertTrue(classpath, classpath.contains("/org.testng.eclipse/lib/jcommander.jar\n"));
		assertSdkJars(javaProject, 4);
	}

	@Test
	public void seleniumJUnitTestNotNow() throws Exception {
		IJavaProject javaProject = Ui.javaProject("SeleniumJUnitItem");
		// An empty package puts the class in the default package, directly under src.
		Ui.Wizard wizard = open("items.SeleniumJUnitTestItemWizard", javaProject, "", "BrowserTest");
		answerFix(true);
		wizard.finish();
		String source = created(javaProject, "src/BrowserTest.java");
		assertTrue(source, source.contains("import org.junit.Test;") && source.contains("public class BrowserTest {"));
		// With "not now" the JUnit container must stay off the classpath. The SDK jars are not
		// checked here.
		assertFalse(Ui.classpath(javaProject).contains("JUNIT_CONTAINER"));
	}

	@Test
	public void seleniumTestNgTestWhenTestNgIsThere() throws Exception {
		IJavaProject javaProject = Ui.javaProject("SeleniumTestNgItem");
		// TestNG is already on the classpath, so no fix dialog is answered for this wizard.
		ClasspathResolver.addTestNGToClasspath(javaProject, null);
		Ui.Wizard wizard = open("items.SeleniumTestNGTestItemWizard", javaProject, "com.acme", "BrowserTest");
		wizard.finish();
		String source = created(javaProject, "src/com/acme/BrowserTest.java");
		assertTrue(source, source.contains("import org.testng.annotations.Test;") && source.contains("class BrowserTest {"));
		assertSdkJars(javaProject, 4);
	}

	@Test
	public void applicationModelAndItsFinishRule() throws Exception {
		IJavaProject javaProject = Ui.javaProject("ModelItem");
		Ui.Wizard wizard = open("items.ApplicationModelItemWizard", javaProject, "com.acme", "Login");
		wizard.finish();
		Ui.assertApplicationModel(javaProject.getProject(), "src", "com.acme", "Login");
		assertTrue(Ui.classpath(javaProject).contains("/ModelItem/appmodels\n"));
		assertSdkJars(javaProject, 1);

		// Reopening with the same name must block Finish until the type name is changed.
		wizard = open("items.ApplicationModelItemWizard", javaProject, "com.acme", "Login");
		assertFalse("Finish for a model that exists", wizard.getWizard().canFinish());
		((NewTypeWizardPage) wizard.getCurrentPage()).setTypeName("Logout", true);
		wizard.finish();
		Ui.read(javaProject.getProject().getFile("appmodels/com/acme/Logout.java"));
		// The second model puts neither the folder nor the jar on the classpath again.
		String classpath = Ui.classpath(javaProject);
		// Equal first and last indexes mean exactly one occurrence, since the earlier assertions
		// showed that both texts are present.
		assertEquals(classpath.indexOf("appmodels"), classpath.lastIndexOf("appmodels"));
		assertEquals(classpath.indexOf("sdk-standalone"), classpath.lastIndexOf("sdk-standalone"));
	}

	@Test
	public void dataDrivenTestNotNow() throws Exception {
		IJavaProject javaProject = Ui.javaProject("DataDrivenItem");
		Ui.Wizard wizard = open("items.DataDrivenTestItemWizard", javaProject, "com.acme", "RowsTest");
		answerFix(true);
		wizard.finish();
		IProject project = javaProject.getProject();
		String source = created(javaProject, "src/com/acme/RowsTest.java");
		assertTrue(source, source.startsWith("package com.acme;") && source.contains("@RunWith(Parameterized.class)"));
		assertTrue(source, source.contains("public class RowsTest extends UnitTestClassBase")
				&& source.contains("public RowsTest(String row)"));
		assertFalse(Ui.classpath(javaProject).contains("JUNIT_CONTAINER"));
		// The data-driven test does not create a src/unittesting folder.
		assertFalse(project.getFolder("src/unittesting").exists());
		assertSdkJars(javaProject, 4);
	}
}

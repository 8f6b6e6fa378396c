/*
 * Drives both project wizards along their Maven path. The first page's Maven box is checked, then
 * come the location page and the artifact page with its optional parent group. Each test checks
 * where the project landed, its natures and folders, and exact fragments of the generated pom. It
 * then polls until the Maven classpath container shows up.
 */
package com.hp.lft.templates.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.lft.templates.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.junit.Test;

/**
 * The Maven path of both project wizards, with the stand-in of the Maven plug-in.
 */
public class MavenProjectTest {

	/** Opens the wizard and goes through its first page with Maven chosen to the location page. */
	static Ui.Wizard toLocationPage(String wizardId, String mavenCheckBox) throws Exception {
		// The Maven box must be checked before next() so that the wizard leads to the Maven pages.
		Ui.Wizard wizard = Ui.open(wizardId, StructuredSelection.EMPTY);
		Ui.select(wizard.page(), mavenCheckBox, true);
		return wizard.next();
	}

	static void fillArtifact(Ui.Wizard wizard, String groupId, String artifactId) {
		Ui.type(wizard.page(), Messages.MavenProjectWizard_GroupId, groupId);
		Ui.type(wizard.page(), Messages.MavenProjectWizard_ArtifactId, artifactId);
		// The name and description are built from the artifact id, so assertMavenProject can
		// predict them. For example, "tests" gives "tests name" and "tests description".
		Ui.type(wizard.page(), Messages.MavenProjectWizard_Name, artifactId + " name");
		Ui.type(wizard.page(), Messages.MavenProjectWizard_Description, artifactId + " description");
	}

	static void assertMavenProject(IProject project, String groupId, String artifactId) throws Exception {
		// The natures must be exactly these two, in this order: Java first, then Maven.
		assertArrayEquals(new String[] { JavaCore.NATURE_ID, "org.eclipse.m2e.core.maven2Nature" },
				project.getDescription().getNatureIds());
		assertTrue(project.getFolder("src/main/java").exists());
		assertTrue(project.getFolder("src/test/java").exists());
		String pom = Ui.read(project.getFile("pom.xml"));
		// The pom must hold these elements in this order with two-space indentation, and the
		// default version 0.0.1-SNAPSHOT with jar packaging.
		assertTrue(pom, pom.contains("<groupId>" + groupId + "</groupId>\n  <artifactId>" + artifactId
				+ "</artifactId>\n  <version>0.0.1-SNAPSHOT</version>\n  <packaging>jar</packaging>\n  <name>"
				+ artifactId + " name</name>\n  <description>" + artifactId + " description</description>"));
		// The container appears some time after finish, so the classpath is polled. An exception
		// while reading it counts as "not yet".
		Ui.waitUntil(() -> {
			try {
				return Ui.classpath(JavaCore.create(project)).contains("org.eclipse.m2e.MAVEN2_CLASSPATH_CONTAINER\n");
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void testingProjectWithParentInAChosenFolder() throws Exception {
		Ui.Wizard wizard = toLocationPage("projects.TestingProjectWizard",
				Messages.TestingProjectConfigurationPage_MavenCheckBox);
		// The target folder is a sibling of the workspace folder, so the project lies outside the
		// workspace.
		IPath location = ResourcesPlugin.getWorkspace().getRoot().getLocation().removeLastSegments(1)
				.append("elsewhere/tests");
		// Unchecking the box enables the location field that the next line types into.
		Ui.select(wizard.page(), Messages.MavenProjectWizard_UseDefaultWorkspaceLocation, false);
		Ui.type(wizard.page(), Messages.MavenProjectWizard_Location, location.toOSString());
		wizard.next();
		fillArtifact(wizard, "com.acme", "tests");
		// The parent fields are looked up inside the Parent group because the page itself has
		// labels with the same text for the project's own ids.
		Composite parent = Ui.find(wizard.page(), Group.class,
				g -> g.getText().equals(Messages.MavenProjectWizard_ParentProject));
		Ui.type(parent, Messages.MavenProjectWizard_GroupId, "com.acme");
		Ui.type(parent, Messages.MavenProjectWizard_ArtifactId, "parent");
		Ui.type(parent, Messages.MavenProjectWizard_Version, "1.0");
		wizard.finish();

		IProject project = Ui.project("tests");
		assertEquals(location, project.getLocation());
		assertMavenProject(project, "com.acme", "tests");
		String pom = Ui.read(project.getFile("pom.xml"));
		// The parent block is nested one level deeper, with four-space indentation.
		assertTrue(pom, pom.contains("<parent>\n    <groupId>com.acme</groupId>\n    <artifactId>parent</artifactId>\n"
				+ "    <version>1.0</version>\n  </parent>"));
		assertTrue(pom, pom.contains("<artifactId>junit</artifactId>"));
		assertTrue(project.getFolder("src/main/resources").exists());
		IFile test = project.getFile("src/main/java/com/acme/LeanFtTest.java");
		assertTrue(Ui.read(test).startsWith("package com.acme;"));
		assertTrue(Ui.read(project.getFile("src/main/java/unittesting/UnitTestClassBase.java"))
				.startsWith("package unittesting;"));
		Ui.read(project.getFile("src/main/resources/leanft.properties"));
		Ui.assertOpened(test);
	}

	@Test
	public void applicationModelProjectWithoutParent() throws Exception {
		// The second next() leaves the location page at its defaults, so the project lands in the
		// workspace folder under its artifact id.
		Ui.Wizard wizard = toLocationPage("projects.ApplicationModelProjectWizard",
				Messages.ApplicationModelMavenProjectWizard_MavenCheckBox).next();
		fillArtifact(wizard, "org.example.models", "models");
		wizard.finish();

		IProject project = Ui.project("models");
		assertEquals(ResourcesPlugin.getWorkspace().getRoot().getLocation().append("models"), project.getLocation());
		assertMavenProject(project, "org.example.models", "models");
		String pom = Ui.read(project.getFile("pom.xml"));
		assertFalse(pom, pom.contains("<parent>"));
		assertTrue(pom, pom.contains("<artifactId>com.hp.lft.sdk-standalone</artifactId>"));
		Ui.assertApplicationModel(project, "src/main/java", "org.example.models", "ApplicationModel");
	}

	@Test
	public void finishNeedsTheArtifactPageWithGroupAndArtifactIds() throws Exception {
		Ui.Wizard wizard = toLocationPage("projects.TestingProjectWizard",
				Messages.TestingProjectConfigurationPage_MavenCheckBox);
		// Finish stays off on the location page and on the artifact page until both the group id
		// and the artifact id are filled.
		assertFalse(wizard.getWizard().canFinish());
		wizard.next();
		assertFalse(wizard.getWizard().canFinish());
		Ui.type(wizard.page(), Messages.MavenProjectWizard_GroupId, "com.acme");
		assertFalse(wizard.getWizard().canFinish());
		Ui.type(wizard.page(), Messages.MavenProjectWizard_ArtifactId, "unfinished");
		assertTrue(wizard.getWizard().canFinish());
		// Emptying the group id again turns Finish off, so the check is made live rather than
		// once.
		Ui.type(wizard.page(), Messages.MavenProjectWizard_GroupId, "");
		assertFalse(wizard.getWizard().canFinish());
		// The wizard is closed without finishing, so no project is created.
		wizard.close();
	}
}

/*
 * Builds a data-driven test class from the "LeanFtDataDrivenTest.ftl" template and prepares its
 * project for it. resolveLibraries runs first, on the UI thread from ItemWizard.performFinish, and
 * may return a JUnit 4 classpath proposal. doFinish then creates the file, adds four SDK jars to
 * the build path, opens the file and last applies that proposal. Because this class extends
 * ItemWizard directly, the JUnit step is written inline in doFinish rather than going through an
 * addLibraries override.
 */
package com.hp.lft.templates.items;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.dialogs.ClasspathResolver;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;

public class DataDrivenTestItemWizard extends ItemWizard  {
	private static ILeanFTLogger logger = Logger.getLogger(DataDrivenTestItemWizard.class);

	public DataDrivenTestItemWizard() {
		super(Messages.DataDrivenTestItemWizard_Title);
	}

	@Override
	public void addPages() {
		super.addPages();
		// Gives the title and description for the single ItemWizardPage that
		// ItemWizard.addPages(String, String) creates and stores in pageOne.
		addPages(Messages.DataDrivenTestItemWizard_MainPage_Title, Messages.DataDrivenTestItemWizard_MainPage_Description);
	}

	@Override
	protected ClasspathFixProcessor.ClasspathFixProposal resolveLibraries() {
		// Stays null when org.junit.Test is already visible in the project or the lookup throws,
		// and a null value makes doFinish skip the classpath change.
		ClasspathFixProcessor.ClasspathFixProposal fixProposal = null;
		
		try {
			IJavaProject project = pageOne.getJavaProject();
			// verify that the project contains junit test annotations
			if (project.findType("org.junit.Test") == null) {
				// show the dialog to make the user choose the version to add
				fixProposal = ClasspathResolver.showResolveDialog(project, getShell(), Messages.DataDrivenTestItemWizard_Title, Messages.NewLeanFtTestWizard_FixSelection_Junit4_Description, "org.junit.*");
			}
		} catch (JavaModelException ex) {		
			// The error is only logged, so a failed type lookup lets the wizard go on with no
			// JUnit proposal instead of stopping.
			logger.error("failed to create an operation  ", ex);
		}
		
		return fixProposal;
	}

	@Override
	protected void doFinish(String sourceFolderName, String packageName, String targetFileName, ClasspathFixProcessor.ClasspathFixProposal fixProposal, IProgressMonitor monitor) throws CoreException {
		try {
			// Four units of work: creating the file, adding the SDK jars, opening the editor and
			// the JUnit classpath step.
			monitor.beginTask(Messages.DataDrivenTestItemWizard_CreateTestFile_Progress, 4);

			// create the test file
			IFile testFile = createTestFile(JavaProjectService.getSourceFolderContainer(sourceFolderName), packageName, "LeanFtDataDrivenTest.ftl", targetFileName, monitor);
			
			// A null file ends doFinish without an exception, so performFinish still returns true
			// and the later steps do not run.
			if (testFile == null) {
				logger.error("Failed to create leanft test file");
				return;
			}
			monitor.worked(1);

			String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
			// add the sdk libraries to the java build path
			monitor.setTaskName(Messages.TestProjectWizard_AddingSdkLibrary_Progress);
			IJavaProject javaProject = JavaProjectService.getJavaProject(sourceFolderName);
			// Each of the four jars is looked up under the configured SDK location and paired with
			// the same javadoc jar.
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.sdk-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.unittesting.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.report.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.verifications.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			monitor.worked(1);

			// open the file in the editor
			monitor.setTaskName(Messages.DataDrivenTestItemWizard_OpeningTestFile_Progress);
			openFileInEditor(testFile);
			monitor.worked(1);

			monitor.setTaskName(Messages.TestItemWizard_AddingJunitToClasspath_Progress);
			// The fourth unit is reported even when there is no proposal; a CoreException from
			// applying it is not caught here and reaches performFinish.
			if (fixProposal != null) {
				ClasspathResolver.addLibraryToClasspath(fixProposal, monitor);
			}
			monitor.worked(1);

		} catch (IOException ex) {
			// an exception occured when opening the editor or creating a new file
			logger.error("failed to open the editor and create a new file " , ex);
			// Only IOException is wrapped here; a CoreException from any helper call passes
			// through unchanged.
			throw new CoreException(Status.error("failed to open the editor and create a new file ", ex));
		}
	}
}

/*
 * Shared finish step for the JUnit and TestNG test wizards. Subclasses supply createTestFiles,
 * which returns null rather than throwing, and may override addLibraries. doFinish turns a null
 * file into a CoreException, then adds four SDK jars and opens the file. It calls addLibraries
 * last, and only when resolveLibraries produced a proposal.
 */
package com.hp.lft.templates.items;

import com.hp.lft.templates.Messages;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;

/**
 * TestItemWizard is the base class for all LeanFT test item wizards.
 */
public abstract class TestItemWizard extends ItemWizard {
	private static ILeanFTLogger logger = Logger.getLogger(TestItemWizard.class);

	public TestItemWizard(String title) {
		super(title);
	}

	@Override
	protected void doFinish(String sourceFolderName, String packageName, String fileName, ClasspathFixProcessor.ClasspathFixProposal fixProposal,
			IProgressMonitor monitor) throws CoreException {
		try {
			// Four units of work; the fourth is reported only by an addLibraries override, so with
			// no proposal the monitor stops at three until performFinish calls done.
			monitor.beginTask(Messages.TestItemWizard_CreateTestFile_Progress, 4);

			// create the test file
			IFile testFile = createTestFiles(JavaProjectService.getSourceFolderContainer(sourceFolderName), packageName, fileName, monitor);
			
			// The failure reaches performFinish, which keeps the wizard open.
			if (testFile == null) {
				logger.error("Failed to create leanft test file");
				throw new CoreException(Status.error("Failed to create leanft test file"));
			}
			monitor.worked(1);

			String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
			// add the sdk libraries to the java build path
			monitor.setTaskName(Messages.TestProjectWizard_AddingSdkLibrary_Progress);
			// The project is resolved from the same source folder text that gave the container
			// used for the file.
			IJavaProject javaProject = JavaProjectService.getJavaProject(sourceFolderName);
			// All four jars come from the configured SDK folder and share one javadoc jar.
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.sdk-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.unittesting.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.report.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.verifications.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
			monitor.worked(1);

			// open the file in the editor
			monitor.setTaskName(Messages.TestItemWizard_OpeningTestFile_Progress);
			openFileInEditor(testFile);
			monitor.worked(1);

			// add any additional libraries if required
			if (fixProposal != null) {
				// Runs after the file is open; the default addLibraries does nothing, so only
				// overriding subclasses change the classpath here.
				addLibraries(fixProposal, monitor);
			}
		} catch (IOException ex) {
			// an exception occurred when opening the editor or creating a new file
			logger.error("failed to open the editor and create a new file " , ex);
			throw new CoreException(Status.error("failed to open the editor and create a new file ", ex));
		}
	}
	
	/**
	 * Implementations catch their own failures and return null, which doFinish reports as a
	 * CoreException.
	 */
	protected abstract IFile createTestFiles(IContainer sourceFolder, String packageName,
			String className, IProgressMonitor monitor);
	
	/**
	 * No-op default for wizards that need no extra library; overrides are expected to report the
	 * fourth unit of work.
	 */
	protected void addLibraries(ClasspathFixProcessor.ClasspathFixProposal fixProposal,
			IProgressMonitor monitor) throws CoreException {
	}

}

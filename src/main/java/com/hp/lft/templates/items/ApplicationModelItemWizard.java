package com.hp.lft.templates.items;

import com.hp.lft.templates.Messages;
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
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;

/**
 * 
 * This class is used to create an application model item
 */
public class ApplicationModelItemWizard extends ItemWizard {
	/**
	 * Each wizard class keeps its own logger so that log entries name the class that wrote them.
	 */
	private static ILeanFTLogger logger = Logger.getLogger(ApplicationModelItemWizard.class);

	/**
	 * set the title of the ApplicationModelItemWizard
	 */
	public ApplicationModelItemWizard() {
		super(Messages.AppModelItemWizard_Title);
	}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.wizard.Wizard#addPages()
		 */
		@Override
		public void addPages() {
			super.addPages();
			addPages(Messages.AppModelItemWizard_MainPage_Title, Messages.AppModelItemWizard_MainPage_Description);
		}
		
		 /**
	     * 
	     * {@inheritDoc}
	     * Check if the app model file can be added in the project
	     */
		@Override
		public boolean canFinish() {
			// get the package and class names
			final String sourceFolderName = pageOne.getPackageFragmentRootText();
			final String packageName = pageOne.getPackageText();
			final String fileName = pageOne.getTypeName();
			
			// super.canFinish() is checked first, so the file check runs only when the base page
			// is complete. Finish is enabled only if both hold.
			if (super.canFinish() && canCreateApplicationModelFile(JavaProjectService.getSourceFolderContainer(sourceFolderName), packageName, fileName)) {
				return true;
			}
			
			return false;
		}

		/* (non-Javadoc)
		 * @see com.hp.lft.templates.items.ItemWizard#resolveLibraries()
		 */
		@Override
		protected ClasspathFixProcessor.ClasspathFixProposal resolveLibraries() {
			// No library dialog is shown for application models, so performFinish always passes a
			// null fix proposal to doFinish, which does not read it.
			return null;
		}

		/* (non-Javadoc)
		 * @see com.hp.lft.templates.items.ItemWizard#doFinish(java.lang.String, java.lang.String, java.lang.String, org.eclipse.jdt.ui.text.java.ClasspathFixProcessor.ClasspathFixProposal, org.eclipse.core.runtime.IProgressMonitor)
		 */
		@Override
		protected void doFinish(String sourceFolderName, String packageName, String fileName,
				ClasspathFixProcessor.ClasspathFixProposal fixProposal, IProgressMonitor monitor) throws CoreException {
			try {
				// Three units of work: file created, SDK library added, editor opened.
				monitor.beginTask(Messages.AppModelItemWizard_CreateTestFile_Progress, 3);
			
				// get the java project
				IJavaProject javaProject = JavaProjectService.getJavaProject(sourceFolderName);
				// create the application model file
				IFile appModelTsrxFile = createApplicationModelFile(JavaProjectService.getSourceFolderContainer(sourceFolderName), packageName, fileName, javaProject, monitor);

				// A null file is only logged. No exception reaches performFinish, so it still
				// returns true and the wizard closes.
				if (appModelTsrxFile == null) {
					logger.error("Failed to create leanft application model file");
					return;
				}
				monitor.worked(1);
				
				String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
				// add the sdk library to the java build path
				monitor.setTaskName(Messages.TestProjectWizard_AddingSdkLibrary_Progress);
				// Only the standalone SDK jar is added here, with the SDK javadoc jar attached.
				// The test wizards add three more jars.
				addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.sdk-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
				monitor.worked(1);

				// open the file in the editor
				monitor.setTaskName(Messages.AppModelItemWizard_OpeningTestFile_Progress);
				openFileInEditor(appModelTsrxFile);
				monitor.worked(1);

			} catch (IOException ex) {
				// can't find the test file
				logger.error("failed to find the test file " , ex);
				throw new CoreException(Status.error("failed to find the test file ", ex));
			}
		}

		
}

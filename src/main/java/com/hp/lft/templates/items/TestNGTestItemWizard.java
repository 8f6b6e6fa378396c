/*
 * TestNG test wizard: resolveLibraries checks the selected project for org.testng.annotations.Test
 * and, when that type is missing, asks the user through ClasspathResolver for a library to add.
 * createTestFiles renders "testng/LeanFtTest.ftl". addLibraries applies the chosen proposal after
 * TestItemWizard.doFinish has created and opened the file.
 */
package com.hp.lft.templates.items;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.dialogs.ClasspathResolver;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.IOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;

public class TestNGTestItemWizard extends TestItemWizard  {
	private static ILeanFTLogger logger = Logger.getLogger(TestNGTestItemWizard.class);

	/**
	 * Uses the TestNG title; subclasses pass their own title through the other constructor.
	 */
	public TestNGTestItemWizard() {
		this(Messages.TestNGTestItemWizard_Title);
	}

	public TestNGTestItemWizard(String title) {
		super(title);
	}

	@Override
	public void addPages() {
		super.addPages();
		addPages(Messages.TestNGTestItemWizard_MainPage_Title, Messages.TestNGTestItemWizard_MainPage_Description);
	}

	@Override
	protected ClasspathFixProcessor.ClasspathFixProposal resolveLibraries() {
		// Stays null when TestNG is already visible or the lookup fails, and a null value makes
		// TestItemWizard skip addLibraries.
		ClasspathFixProcessor.ClasspathFixProposal fixProposal = null;
		
		try {
			IJavaProject project = pageOne.getJavaProject();
			// verify that the project contains testng test annotations
			if (project.findType("org.testng.annotations.Test") == null) {
				// show the dialog to make the user choose the version to add
				fixProposal = ClasspathResolver.showResolveDialog(project, getShell(), Messages.TestNGTestItemWizard_Title, Messages.NewLeanFtTestWizard_FixSelection_TestNG_Description, "org.testng.*");
			}
		} catch (JavaModelException ex) {		
			// Only logged, so the wizard goes on with no proposal.
			logger.error("failed to create an operation  ", ex);
		}
		
		return fixProposal;
	}

	@Override
	protected IFile createTestFiles(IContainer sourceFolder, String packageName,
			String className, IProgressMonitor monitor) {
		// Errors are logged and null is returned, which TestItemWizard.doFinish turns into a
		// CoreException.
		IFile file = null;
		try {
			file = createTestFile(sourceFolder, packageName, "testng/LeanFtTest.ftl", className, monitor);
		} catch (CoreException | IOException e) {
			logger.error(e);
		}
		return file;
	}
	
	@Override
	protected void addLibraries(ClasspathFixProcessor.ClasspathFixProposal fixProposal,
			IProgressMonitor monitor) throws CoreException {
		try {
			monitor.setTaskName(Messages.TestItemWizard_AddingTestNGToClasspath_Progress);
			// On CoreException the error is logged, the fourth unit of work is not reported and
			// the failure reaches performFinish.
			ClasspathResolver.addLibraryToClasspath(fixProposal, monitor);
			monitor.worked(1);
		} catch (CoreException e) {
			logger.error(e);
			throw e;
		}
	}
}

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

/**
 * 
 * This concrete class is used to add a new JUnit test Item Wizard
 */
public class JUnitTestItemWizard extends TestItemWizard  {
	private static ILeanFTLogger logger = Logger.getLogger(JUnitTestItemWizard.class);

	/**
	 * set JUnit test item wizard title
	 */
	public JUnitTestItemWizard() {
		// The titled constructor lets subclasses reuse this class's JUnit handling under their own
		// title.
		this(Messages.JUnitTestItemWizard_Title);
	}

	public JUnitTestItemWizard(String title) {
		super(title);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();
		addPages(Messages.JUnitTestItemWizard_MainPage_Title, Messages.JUnitTestItemWizard_MainPage_Description);
	}

	
	/**
	 * 
	 * {@inheritDoc}
	 * Resolve the JUnit 4 classpath library by showing the dialog to let the user choose the classpath resolution 
	 */
	@Override
	protected ClasspathFixProcessor.ClasspathFixProposal resolveLibraries() {
		// Stays null if JUnit is already resolvable or the lookup throws. TestItemWizard then
		// skips addLibraries.
		ClasspathFixProcessor.ClasspathFixProposal fixProposal = null;
		
		try {
			IJavaProject project = pageOne.getJavaProject();
			// verify that the project contains junit test annotations
			if (project.findType("org.junit.Test") == null) {
				// show the dialog to make the user choose the version to add
				fixProposal = ClasspathResolver.showResolveDialog(project, getShell(), Messages.JUnitTestItemWizard_Title, Messages.NewLeanFtTestWizard_FixSelection_Junit4_Description, "org.junit.*");
			}
		} catch (JavaModelException ex) {		
			logger.error("failed to create an operation  ", ex);
		}
		
		return fixProposal;
	}

	/* (non-Javadoc)
	 * @see com.hp.lft.templates.items.TestItemWizard#createTestFiles(org.eclipse.core.resources.IContainer, java.lang.String, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IFile createTestFiles(IContainer sourceFolder, String packageName,
			String className, IProgressMonitor monitor) {
		// Errors are logged and null is returned. doFinish treats null as a failure and stops.
		IFile file = null;
		try {
			file = createTestFile(sourceFolder, packageName, "junit/LeanFtTest.ftl", className, monitor);
		} catch (CoreException | IOException e) {
			logger.error(e);
		}
		return file;
	}
	
	 /**
     * 
     * {@inheritDoc}
     * Add JUnit library to the classpath.
     */
	@Override
	protected void addLibraries(ClasspathFixProcessor.ClasspathFixProposal fixProposal,
			IProgressMonitor monitor) throws CoreException {
		try {
			monitor.setTaskName(Messages.TestItemWizard_AddingJunitToClasspath_Progress);
			// TestItemWizard calls this only with a non-null proposal. On CoreException the fourth
			// unit of work is not reported, and the failure reaches performFinish.
			ClasspathResolver.addLibraryToClasspath(fixProposal, monitor);
			monitor.worked(1);
		} catch (CoreException e) {
			logger.error(e);
			throw e;
		}
	}
}

/*
 * Base for the item wizards: a single ItemWizardPage collects the source folder, package and type
 * name, and performFinish hands them to the subclass. resolveLibraries runs on the UI thread
 * first, so it may open dialogs; doFinish then runs in a forked, non-cancelable operation with a
 * progress monitor. A CoreException from doFinish makes performFinish log it and return false,
 * which keeps the wizard open.
 */
package com.hp.lft.templates.items;

import com.hp.lft.templates.ExtendedWizard;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.junit.wizards.NewTestCaseWizardPageOne;
import org.eclipse.jdt.junit.wizards.NewTestCaseWizardPageTwo;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * 
 * This class is the base wizard for the item wizards
 */
@SuppressWarnings("restriction")
public abstract class ItemWizard extends ExtendedWizard implements INewWizard {
	/**
	 * Set by init, which the workbench calls before addPages, so addPages(String, String) can pass
	 * it to pageOne.
	 */
	protected IStructuredSelection selection;
	private static ILeanFTLogger logger = Logger.getLogger(ItemWizard.class);

	/**
	 * Null until addPages(String, String) runs, so performFinish and the subclass resolveLibraries
	 * methods rely on the pages having been added first.
	 */
	protected NewTestCaseWizardPageOne pageOne;
	
	/**
	 * Create the item wizard with specific title
	 * @param title
	 */
	public ItemWizard(String title) {
		setWindowTitle(title);
		setNeedsProgressMonitor(true);
	}
	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
	
	@Override
	public boolean performFinish() {
		// get the package and class names
		final String sourceFolderName = pageOne.getPackageFragmentRootText();
		final String packageName = pageOne.getPackageText();
		final String fileName = pageOne.getTypeName();
		
		// Called before the operation starts, still on the UI thread, because implementations pass
		// getShell() to a dialog.
		final ClasspathFixProcessor.ClasspathFixProposal fix = resolveLibraries();

		// create the wizard operation
		IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					// create the wizard
					doFinish(sourceFolderName, packageName, fileName, fix, monitor);
				} catch (CoreException e) {
					// wrap the exception and throw it
					throw new InvocationTargetException(e);
				} finally {
					// Ends the monitor whether doFinish returns normally, returns early or throws.
					monitor.done();
				}
			}
		};

		try {
			// Passing true for fork runs op off the UI thread, and passing false for cancelable
			// means it cannot be cancelled from the dialog.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			logger.error("failed to create an operation  " , e);
			return false;
		}

		return true;
	}

	/**
	 * Add pages to the item wizard
	 * @param title
	 * @param description
	 */
	protected void addPages(String title, String description) {
		// create page two
		NewTestCaseWizardPageTwo pageTwo = new NewTestCaseWizardPageTwo();
		// pageTwo is never added to the wizard itself; it is only passed to the page constructor.
		pageOne = new ItemWizardPage(pageTwo, title, description);
		addPage(pageOne);
		pageOne.init(selection);
	}
	
	protected abstract ClasspathFixProcessor.ClasspathFixProposal resolveLibraries();
	
	protected abstract void doFinish(String sourceFolderName, String packageName, String fileName, ClasspathFixProcessor.ClasspathFixProposal fixProposal, IProgressMonitor monitor) throws CoreException;
}

/*
 * Variant of the JUnit test wizard that renders "selenium/junit/SeleniumTest.ftl" as its template.
 * It keeps JUnitTestItemWizard's JUnit 4 check and classpath step unchanged.
 */
package com.hp.lft.templates.items;

import com.hp.lft.templates.Messages;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.IOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class SeleniumJUnitTestItemWizard extends JUnitTestItemWizard {
	private static ILeanFTLogger logger = Logger.getLogger(SeleniumJUnitTestItemWizard.class);

	public SeleniumJUnitTestItemWizard() {
		super(Messages.SeleniumJUnitTestItemWizard_Title);
	}

	@Override
	public void addPages() {
		// Replaces JUnitTestItemWizard.addPages without calling super, so this adds one page, with
		// the Selenium text, instead of the JUnit one.
		addPages(Messages.SeleniumJUnitTestItemWizard_MainPage_Title, Messages.SeleniumJUnitTestItemWizard_MainPage_Description);
	}

	/* (non-Javadoc)
	 * @see com.hp.lft.templates.items.TestItemWizard#createTestFiles(org.eclipse.core.resources.IContainer, java.lang.String, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IFile createTestFiles(IContainer sourceFolder, String packageName,
			String className, IProgressMonitor monitor) {
		// Errors are logged and null is returned, which TestItemWizard.doFinish then turns into a
		// CoreException.
		IFile file = null;
		try {
			file = createTestFile(sourceFolder, packageName, "selenium/junit/SeleniumTest.ftl", className, monitor);
		} catch (CoreException | IOException e) {
			logger.error(e);
		}
		return file;
	}
}

/*
 * Wizard page that reports a Maven choice and whether it is current.
 */
package com.hp.lft.templates.pages;

import org.eclipse.jface.wizard.IWizardPage;

public interface MavenOptionConfigurationPage extends IWizardPage{
	boolean isMaven();
	boolean isActivePage();
}

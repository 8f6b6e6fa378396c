/*
 * Shows a wizard page with a single check box that asks whether the project should be built with
 * Maven. isMaven reads that check box, so it works only after createControl has built it. Before
 * that the field is null. isActivePage reports whether this page is the wizard's current page,
 * letting callers ask through the MavenOptionConfigurationPage interface.
 */
package com.hp.lft.templates.pages;

import com.hp.lft.templates.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ApplicationModelProjectConfigurationPage extends WizardPage implements MavenOptionConfigurationPage {
	private Button mavenCheckBox;
	
	public ApplicationModelProjectConfigurationPage(String pageName) {
		super(pageName);
	}
	
	@Override
	public boolean isActivePage() {
		return isCurrentPage();
	}
	
	@Override
	public boolean isMaven() {
		return mavenCheckBox.getSelection();
	}
	
	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(1, false));
		
		mavenCheckBox = new Button(container, SWT.CHECK);
		mavenCheckBox.setText(Messages.ApplicationModelMavenProjectWizard_MavenCheckBox);
		
		GridData gridData = new GridData();
		gridData.horizontalIndent = 5;
		mavenCheckBox.setLayoutData(gridData);
		
		setControl(container);
	}
}

/*
 * Reuses the JUnit new-test-case first page, but builds only its source folder, package and type
 * name rows, in a four-column grid. The page two passed in is handed on to the superclass. Title
 * and description are set by each wizard.
 */
package com.hp.lft.templates.items;

import org.eclipse.jdt.junit.wizards.NewTestCaseWizardPageOne;
import org.eclipse.jdt.junit.wizards.NewTestCaseWizardPageTwo;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The page of the item wizards: the source folder, the package and the name of the new item.
 */
public class ItemWizardPage extends NewTestCaseWizardPageOne {

	public ItemWizardPage(NewTestCaseWizardPageTwo pageTwo, String title, String description) {
		super(pageTwo);
		setTitle(title);
		setDescription(description);
	}

	@Override
	public void createControl(Composite parent) {
		// Must come before the create...Controls calls, which convert dialog units to pixels.
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		int columns = 4;
		composite.setLayout(new GridLayout(columns, false));
		createContainerControls(composite, columns);
		createPackageControls(composite, columns);
		createTypeNameControls(composite, columns);
		setControl(composite);
		Dialog.applyDialogFont(composite);
	}
}

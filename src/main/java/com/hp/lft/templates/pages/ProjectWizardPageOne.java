package com.hp.lft.templates.pages;

import com.hp.lft.templates.Messages;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPageOne;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Java project page with an extra package name field between the project name and location
 * controls.
 */
public class ProjectWizardPageOne extends NewJavaProjectWizardPageOne {
	private Text packageNameText;
	/** Whether JDT's validation set an error or other message since it last marked the page complete or not. */
	private boolean messageSet;
	/** Whether JDT's validation last accepted the project, or refused it only for the JRE list. */
	private boolean projectValid;
	
	@Override
	public void createControl(Composite parent) {
		// Must come first so any dialog-unit conversion in the inherited create methods has font
		// metrics.
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		composite.setFont(parent.getFont());
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
		
		Control projectNameControl = createNameControl(composite);
		projectNameControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Control packageNameControl = createPackageNameControl(composite);
		packageNameControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Control locationControl = createLocationControl(composite);
		locationControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Control projectLayoutControl = createProjectLayoutControl(composite);
		projectLayoutControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Control workingSetControl = createWorkingSetControl(composite);
		workingSetControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Control infoControl = createInfoControl(composite);
		infoControl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Runs after every child is created so the dialog font also reaches the package name
		// field.
		Dialog.applyDialogFont(composite);
		
		setControl(composite);
	}
	
	/**
	 * JDT's validation of the project. It also refuses the page while the JRE choice, which this page
	 * leaves off, lists no JRE; that refusal alone sets no message. Where JDT accepts the project, or
	 * refuses it only so, the package name decides.
	 */
	@Override
	public void setPageComplete(boolean complete) {
		projectValid = complete || !messageSet && packageNameText != null;
		messageSet = false;
		if (projectValid && packageNameText != null) {
			packageNameChanged();
		}
		else {
			super.setPageComplete(complete);
		}
	}
	
	@Override
	public void setErrorMessage(String newMessage) {
		messageSet |= newMessage != null;
		super.setErrorMessage(newMessage);
	}
	
	/**
	 * JDT's validation ends by clearing its messages where it accepts the project; the package
	 * name's message then stands again.
	 */
	@Override
	public void setMessage(String newMessage, int newType) {
		messageSet |= newMessage != null;
		super.setMessage(newMessage, newType);
		if (newMessage == null && projectValid) {
			packageNameChanged();
		}
	}
	
	public String getPackageName() {
		// Returns the raw text, which may be empty; nothing is trimmed.
		return packageNameText.getText();
	}
	
	protected Control createPackageNameControl(Composite composite) {
		Composite packageComposite = new Composite(composite, SWT.NONE);
		packageComposite.setFont(composite.getFont());
		
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 36;
		packageComposite.setLayout(gridLayout);
		
		Label label = new Label(packageComposite, SWT.NONE);
		label.setText(Messages.TestProjectWizard_MainPage_PackageName);
		
		packageNameText = new Text(packageComposite, SWT.SINGLE | SWT.BORDER);
		
		packageNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		packageNameText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// While JDT refuses the project, its message stands.
				if (projectValid) {
					packageNameChanged();
				}
			}
		});
		
		return packageComposite;
	}
	
	/**
	 * Validates the entered package name and updates the page status.
	 */
	private void packageNameChanged() {
		String message = null;
		boolean isWarning = false;
		
		String packageName = getPackageName();
		// An empty name skips validation, so updateStatus(null, false) clears any message and
		// marks the page complete.
		if (packageName.length() > 0) {
			// Checks the name against Java 1.3 source and compliance rules.
			IStatus val = JavaConventions.validatePackageName(packageName, "1.3", "1.3");
			if (val.getSeverity() == IStatus.ERROR) {
				message = MessageFormat.format(Messages.TestProjectWizard_error_InvalidPackageName, val.getMessage());
			}
			if (val.getSeverity() == IStatus.WARNING) {
				message = MessageFormat.format(Messages.TestProjectWizard_warning_DiscouragedPackageName, val.getMessage());
				isWarning = true;
			}
		}
		
		updateStatus(message, isWarning);
	}
	
	/**
	 * Updates the status line and the ok button.
	 * 
	 * @param message  The error or warning message.
	 * @param isWarning Indicates if the message is a warning message.
	 */
	private void updateStatus(String message, boolean isWarning) {
		// A warning leaves the page completable; only an error message blocks it, e.g. an invalid
		// name gives setPageComplete(false). It is set past the overrides that watch JDT's validation.
		if (isWarning) {
			super.setErrorMessage(null);
			super.setMessage(message, IMessageProvider.WARNING);
			super.setPageComplete(true);
		}
		else {
			// Clears any earlier warning so it cannot linger next to, or instead of, an error.
			super.setMessage(null, IMessageProvider.WARNING);
			super.setErrorMessage(message);
			super.setPageComplete(message == null);
		}
	}
}

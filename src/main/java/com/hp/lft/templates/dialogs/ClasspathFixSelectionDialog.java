/*
 * Shows a modal choice between adding one of the given classpath fix proposals and going on
 * without one, with a link to the project's build path property page. Two radio buttons choose the
 * mode, and the "not now" button enables or disables the proposal table. When OK is pressed, the
 * chosen proposal is copied into selectedFix, which the caller reads with getSelectedClasspathFix
 * after the dialog closes. Cancel leaves it null.
 */
package com.hp.lft.templates.dialogs;

import com.hp.lft.templates.Messages;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor.ClasspathFixProposal;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Lets the user pick one of the proposals that add a missing library to the build path, or go on
 * without one ("not now"), or open the project's build path page.
 */
public class ClasspathFixSelectionDialog extends Dialog {
	/**
	 * The id of the JDT Java Build Path property page that the link opens for the project.
	 */
	private static final String BUILD_PATH_PAGE_ID = "org.eclipse.jdt.ui.propertyPages.BuildPathsPropertyPage"; //$NON-NLS-1$

	private final String title;
	private final String description;
	private final IJavaProject project;
	private final ClasspathFixProposal[] fixProposals;
	private TableViewer fixSelectionTable;
	private Button notNowButton;
	/**
	 * Set only in okPressed. It stays null for "not now", for Cancel and when there are no
	 * proposals.
	 */
	private ClasspathFixProposal selectedFix;

	public ClasspathFixSelectionDialog(Shell parentShell, String title, String description, IJavaProject project,
			ClasspathFixProposal[] fixProposals) {
		super(parentShell);
		this.title = title;
		this.description = description;
		this.project = project;
		this.fixProposals = fixProposals;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		Label descriptionLabel = new Label(composite, SWT.WRAP);
		descriptionLabel.setText(description);
		GridData descriptionGridData = new GridData(SWT.FILL, SWT.TOP, true, false);
		// A wrapping label needs a width hint. Without one it would size itself to a single long
		// line. Here it gets 70 average characters.
		descriptionGridData.widthHint = convertWidthInCharsToPixels(70);
		descriptionLabel.setLayoutData(descriptionGridData);

		Button invokeFixButton = new Button(composite, SWT.RADIO);
		invokeFixButton.setText(Messages.NewLeanFtTestWizard_FixSelection_Invoke_Fix);

		fixSelectionTable = new TableViewer(composite, SWT.SINGLE | SWT.BORDER);
		fixSelectionTable.setContentProvider(ArrayContentProvider.getInstance());
		fixSelectionTable.setLabelProvider(new ClasspathFixLabelProvider());
		fixSelectionTable.setInput(fixProposals);
		GridData tableGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// About four text rows high, and indented two characters so that the table sits under the
		// first radio button.
		tableGridData.heightHint = convertHeightInCharsToPixels(4);
		tableGridData.horizontalIndent = convertWidthInCharsToPixels(2);
		fixSelectionTable.getTable().setLayoutData(tableGridData);

		notNowButton = new Button(composite, SWT.RADIO);
		notNowButton.setText(Messages.NewLeanFtTestWizard_FixSelection_Not_Now);
		// SWT sends a selection event to a radio button both when it is selected and when it is
		// deselected. This one listener therefore covers both directions when the user moves
		// between the two buttons.
		notNowButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fixSelectionTable.getTable().setEnabled(!notNowButton.getSelection());
			}
		});

		// With no proposal to choose, only "not now" is left.
		if (fixProposals.length > 0) {
			invokeFixButton.setSelection(true);
			// The first proposal is selected beforehand, so pressing OK straight away picks it.
			fixSelectionTable.setSelection(new StructuredSelection(fixProposals[0]));
		} else {
			// The invoke button is disabled, so "not now" cannot be left.
			invokeFixButton.setEnabled(false);
			notNowButton.setSelection(true);
			fixSelectionTable.getTable().setEnabled(false);
		}

		Link buildPathLink = new Link(composite, SWT.NONE);
		buildPathLink.setText(Messages.NewLeanFtTestWizard_FixSelection_Open_Build_Path_Dialog);
		buildPathLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				PreferencesUtil.createPropertyDialogOn(getShell(), project, BUILD_PATH_PAGE_ID, null, null).open();
			}
		});

		applyDialogFont(composite);
		return composite;
	}

	@Override
	protected void okPressed() {
		// The table is single-selection, so the first element is the whole selection. Its value is
		// read before super.okPressed disposes the widgets.
		if (!notNowButton.getSelection()) {
			selectedFix = (ClasspathFixProposal) ((IStructuredSelection) fixSelectionTable.getSelection())
					.getFirstElement();
		}
		super.okPressed();
	}

	/**
	 * The proposal the user chose, or null for "not now".
	 */
	public ClasspathFixProposal getSelectedClasspathFix() {
		return selectedFix;
	}
}

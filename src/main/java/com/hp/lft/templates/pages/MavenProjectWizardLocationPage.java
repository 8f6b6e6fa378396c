/*
 * Asks where a Maven project goes and which working sets it joins. The location field and its
 * Browse button are enabled only while the default-workspace box is unchecked, and the box starts
 * checked. When the page is hidden, the working sets chosen in the block are copied into the list
 * shared with the constructor's caller. That caller reads them only after the user has left this
 * page.
 */
package com.hp.lft.templates.pages;

import com.hp.lft.templates.Messages;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.dialogs.WorkingSetConfigurationBlock;

/**
 * Where the Maven project goes (the workspace or a chosen folder) and the working sets it joins.
 * The chosen working sets are put into the list given to the constructor when the page is left.
 */
public class MavenProjectWizardLocationPage extends WizardPage {
	private final List<IWorkingSet> workingSets;
	private Button useDefaultWorkspaceLocationButton;
	private Text locationText;
	private Button locationBrowseButton;
	private WorkingSetConfigurationBlock workingSetBlock;

	public MavenProjectWizardLocationPage(List<IWorkingSet> workingSets) {
		// The page name is not shown to the user.
		super("Maven project location page.");
		this.workingSets = workingSets;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(3, false));

		useDefaultWorkspaceLocationButton = new Button(container, SWT.CHECK);
		useDefaultWorkspaceLocationButton.setText(Messages.MavenProjectWizard_UseDefaultWorkspaceLocation);
		useDefaultWorkspaceLocationButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		// The box starts checked, so the text and Browse button below are created disabled to
		// match.
		useDefaultWorkspaceLocationButton.setSelection(true);
		useDefaultWorkspaceLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Both states are recomputed from the box on every toggle rather than flipped, so
				// they cannot drift apart.
				locationText.setEnabled(!isInWorkspace());
				locationBrowseButton.setEnabled(!isInWorkspace());
			}
		});

		Label locationLabel = new Label(container, SWT.NONE);
		locationLabel.setText(Messages.MavenProjectWizard_Location);
		locationText = new Text(container, SWT.BORDER);
		locationText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		locationText.setEnabled(false);
		locationBrowseButton = new Button(container, SWT.PUSH);
		locationBrowseButton.setText(Messages.MavenProjectWizard_Browse);
		locationBrowseButton.setEnabled(false);
		locationBrowseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(getShell());
				dialog.setText(Messages.MavenProjectWizard_LocationTitle);
				// The folder dialog opens at whatever path is typed in the field.
				dialog.setFilterPath(locationText.getText());
				String location = dialog.open();
				// The dialog returns null on cancel, and the typed location is then kept.
				if (location != null) {
					locationText.setText(location);
				}
			}
		});

		Composite workingSetContainer = new Composite(container, SWT.NONE);
		workingSetContainer.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
		workingSetContainer.setLayout(new GridLayout());
		// The two ids name the resource and the Java working set pages. The block is built on a
		// new, empty settings object.
		workingSetBlock = new WorkingSetConfigurationBlock(
				new String[] { "org.eclipse.ui.resourceWorkingSetPage", "org.eclipse.jdt.ui.JavaWorkingSetPage" },
				new DialogSettings("workingSets"), Messages.MavenProjectWizard_AddProjectsToWorkingSet,
				Messages.MavenProjectWizard_WorkingSet, Messages.MavenProjectWizard_More);
		workingSetBlock.createContent(workingSetContainer);

		setControl(container);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Clearing first makes the list hold only the selection from the last time the page was
		// left. For example, going back and leaving again with one set fewer removes that set
		// instead of adding duplicates.
		if (!visible) {
			workingSets.clear();
			workingSets.addAll(Arrays.asList(workingSetBlock.getSelectedWorkingSets()));
		}
	}

	public boolean isInWorkspace() {
		return useDefaultWorkspaceLocationButton.getSelection();
	}

	/**
	 * The folder the project is created in when it is not in the workspace.
	 */
	public IPath getLocationPath() {
		// The path is converted from the platform's separator form. It only matters when
		// isInWorkspace is false.
		return Path.fromOSString(locationText.getText());
	}
}

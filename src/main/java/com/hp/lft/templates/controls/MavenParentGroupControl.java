/*
 * Builds a titled group with three label and text rows for the parent project's group id, artifact
 * id and version. The getters read the text widgets at the moment they are called, so nothing is
 * cached. hasParent checks only the two ids, so a parent with an empty version still counts as
 * given. setWidthGroup hands the three labels to a WidthGroup so that they can line up with the
 * labels of other groups.
 */
package com.hp.lft.templates.controls;

import com.hp.lft.templates.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The optional parent project of the Maven project: group id, artifact id and version.
 */
public class MavenParentGroupControl extends Composite {
	private Text groupIdText;
	private Text artifactIdText;
	private Text versionText;
	private Label groupIdLabel;
	private Label artifactIdLabel;
	private Label versionLabel;

	public MavenParentGroupControl(Composite parent) {
		super(parent, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		// With no margins the inner group runs to the edges of this composite, so it lines up with
		// sibling controls.
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		Group group = new Group(this, SWT.NONE);
		group.setText(Messages.MavenProjectWizard_ParentProject);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Two columns: each row is a label followed by its text field.
		group.setLayout(new GridLayout(2, false));

		groupIdLabel = new Label(group, SWT.NONE);
		groupIdLabel.setText(Messages.MavenProjectWizard_GroupId);
		groupIdText = new Text(group, SWT.BORDER);
		groupIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		artifactIdLabel = new Label(group, SWT.NONE);
		artifactIdLabel.setText(Messages.MavenProjectWizard_ArtifactId);
		artifactIdText = new Text(group, SWT.BORDER);
		artifactIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		versionLabel = new Label(group, SWT.NONE);
		versionLabel.setText(Messages.MavenProjectWizard_Version);
		versionText = new Text(group, SWT.BORDER);
		// The version field gets a fixed width hint of 150 pixels instead of stretching like the
		// two id fields.
		versionText.setLayoutData(new GridData(150, SWT.DEFAULT));
	}

	/**
	 * A parent is given when both its group id and its artifact id are filled in.
	 */
	public boolean hasParent() {
		return !getGroupId().isEmpty() && !getArtifactId().isEmpty();
	}

	public String getGroupId() {
		return groupIdText.getText();
	}

	public String getArtifactId() {
		return artifactIdText.getText();
	}

	public String getVersion() {
		return versionText.getText();
	}

	/**
	 * Only the labels join the group, so the text fields keep their own grid widths.
	 */
	public void setWidthGroup(WidthGroup widthGroup) {
		widthGroup.addControl(groupIdLabel);
		widthGroup.addControl(artifactIdLabel);
		widthGroup.addControl(versionLabel);
	}
}

/*
 * Builds a bordered "Artifact" group of labeled text fields for a Maven project's group id,
 * artifact id, version, name and description, and returns their current texts through getters. The
 * constructor lays out the label and field pairs row by row, registers the caller's listener, and
 * pre-fills the version. setWidthGroup then passes the labels to a WidthGroup.
 */
package com.hp.lft.templates.controls;

import com.hp.lft.templates.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MavenArtifactGroupControl extends Composite {

	 /**
	  * This value is placed in the version field at creation, so getVersion returns it unless the
	  * user edits it.
	  */
	 public static final String DEFAULT_VERSION = "0.0.1-SNAPSHOT"; //$NON-NLS-1$
	 protected Text groupIdText;
	 protected Text artifactIdText;
	 protected Text versionText;
	 protected Text nameText;
	 protected Text descriptionText;  
	 private Label groupIdLabel;
	 private Label artifactIdLabel;
	 private Label versionLabel;
     private Label nameLabel;
     private Label descriptionLabel;
	 
	 /**
	  * The listener is attached only to groupIdText and artifactIdText, so edits to version, name
	  * or description raise no event through it.
	  */
	 public MavenArtifactGroupControl(final Composite parent, final ModifyListener listener) {
	      super(parent, SWT.NONE);
	
	      // Layout
	      GridLayout gridLayout = new GridLayout();
	      gridLayout.marginWidth = 0;
	      gridLayout.marginHeight = 0;
	      gridLayout.numColumns = 2;
	      setLayout(gridLayout);
	
	      Group group = new Group(this, SWT.NONE);
	      group.setText(Messages.MavenProjectWizard_Artifact);
	      GridData groupGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
	      group.setLayoutData(groupGridData);
	      // With two columns of unequal width, each label created next fills the left cell and its
	      // text field the right one, which gives five rows in creation order.
	      GridLayout groupGridLayout = new GridLayout(2, false);
	      group.setLayout(groupGridLayout);
	
	      groupIdLabel = new Label(group, SWT.NONE);
	      groupIdLabel.setText(Messages.MavenProjectWizard_GroupId);
	
	      groupIdText = new Text(group, SWT.BORDER);
	      GridData groupIdTextGridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
	      groupIdText.setLayoutData(groupIdTextGridData);
	      groupIdText.addModifyListener(listener);
	
	      artifactIdLabel = new Label(group, SWT.NONE);
	      artifactIdLabel.setText(Messages.MavenProjectWizard_ArtifactId);
	      artifactIdText = new Text(group, SWT.BORDER);
	      // This field fills its column but does not grab extra space itself; the group id field's
	      // grab already widens that shared column.
	      GridData artifactIdTextGridData = new GridData(GridData.FILL, GridData.CENTER, false, false);
	      artifactIdText.setLayoutData(artifactIdTextGridData);
	      artifactIdText.addModifyListener(listener);
	
	      versionLabel = new Label(group, SWT.NONE);
	      versionLabel.setText(Messages.MavenProjectWizard_Version);
	      versionText = new Text(group, SWT.BORDER);
	      // This is a 150-pixel width hint; the height stays at its default.
	      GridData versionGridData = new GridData(150, SWT.DEFAULT);
	      versionText.setLayoutData(versionGridData);
	      versionText.setText(DEFAULT_VERSION);
	
	      nameLabel = new Label(group, SWT.NONE);
	      nameLabel.setLayoutData(new GridData());
	      nameLabel.setText(Messages.MavenProjectWizard_Name);
	      nameText = new Text(group, SWT.BORDER);
	      GridData nameTextGridData = new GridData(GridData.FILL, SWT.CENTER, true, false);
	      nameText.setLayoutData(nameTextGridData);
	  
	      descriptionLabel = new Label(group, SWT.NONE);
	      descriptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
	      descriptionLabel.setText(Messages.MavenProjectWizard_Description);
	      descriptionText = new Text(group, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
	      // The description field takes the leftover vertical space, and minimumHeight keeps it at
	      // least 20 pixels tall when space is short.
	      GridData descriptionTextGridData = new GridData(SWT.FILL, SWT.FILL, false, true);
	      descriptionTextGridData.minimumHeight = 20;
	      descriptionText.setLayoutData(descriptionTextGridData);

	}
	 
	 @Override
	 public boolean setFocus() {
	    // Falls back to the composite's own focus handling if the group id field has not been
	    // created yet.
	    if (groupIdText != null)
	       return groupIdText.setFocus();
	    else
	       return super.setFocus();
	 }
	
	 /**
	  * The getters return the raw widget text without trimming, and an empty string for a blank
	  * field.
	  */
	 public String getArtifactId() {
	    return artifactIdText.getText();
	 }
	
	 public String getGroupId() {
	    return groupIdText.getText();
	 }
	
	 public String getVersion() {
	    return versionText.getText();
	 }
	
	 public String getArtifactName() {
	    return nameText.getText();
	 }
	
	 public String getDescription() {
	    return descriptionText.getText();
	 }
	
	 /**
	  * Only the five labels are handed over; the text fields and the group itself are not.
	  */
	 public void setWidthGroup(WidthGroup widthGroup) {
	      widthGroup.addControl(groupIdLabel);
	      widthGroup.addControl(artifactIdLabel);
	      widthGroup.addControl(versionLabel);
	      widthGroup.addControl(nameLabel);
	      widthGroup.addControl(descriptionLabel);
	 }

}

package com.hp.lft.templates.pages;

import com.hp.lft.templates.controls.MavenArtifactGroupControl;
import com.hp.lft.templates.controls.MavenParentGroupControl;
import com.hp.lft.templates.controls.WidthGroup;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MavenProjectWizardArtifactPage extends WizardPage {
	private MavenArtifactGroupControl artifactGroupControl;
	protected MavenParentGroupControl parentGroupControl;
	
	public MavenProjectWizardArtifactPage() {
		super("Artifact properties page.");
	}
	
	/**
	 * Indicates if the wizard can finish on this page: the page must be current
	 * and both the group ID and the artifact ID must be filled in.
	 */
	public boolean canFinish() {
		// Assumes the artifact control never returns null for the group or artifact ID, because
		// isEmpty is called on them directly.
		if(!this.isCurrentPage() || this.getGroupId().isEmpty() || this.getArtifactId().isEmpty()){
			return false;
		}
			return true;
	}
	
	/**
	 * Indicates if the Maven project being generated will have a parent artifact.
	 * 
	 * @return {@code true} if the Maven project will a have a parent artifact,
	 *         {@code false} otherwise
	 */
	public boolean hasParent(){
		// These getters read controls built in createControl, so they must not be called before
		// the page control exists.
		return parentGroupControl.hasParent();
	}
	
	/**
	 * Gets the group ID for the parent artifact of the Maven project being generated.
	 * 
	 * @return The group ID for the parent artifact
	 */
	public String getParentGroupId(){
		return parentGroupControl.getGroupId();
	}
	
	/**
	 * Gets the artifact ID for the parent artifact of the Maven project being generated.
	 * 
	 * @return The artifact ID for the parent artifact
	 */
	public String getParentArtifactId(){
		return parentGroupControl.getArtifactId();
	}
	
	/**
	 * Gets the version for the parent artifact of the Maven project being generated.
	 * 
	 * @return The version for the parent artifact
	 */
	public String getParentVersion(){
		return parentGroupControl.getVersion();
	}
	
	/**
	 * Gets the group ID for the Maven project artifact being generated.
	 * 
	 * @return The group ID for the artifact of the Maven project being generated
	 */
	public String getGroupId(){
		return artifactGroupControl.getGroupId();
	}
	
	/**
	 * Gets the artifact ID for the Maven project artifact being generated.
	 * 
	 * @return The artifact ID for the artifact of the Maven project being generated
	 */
	public String getArtifactId(){
		return artifactGroupControl.getArtifactId();
	}
	
	/**
	 * Gets the version for the Maven project artifact being generated.
	 * 
	 * @return The version for the artifact of the Maven project being generated
	 */
	public String getVersion(){
		return artifactGroupControl.getVersion();
	}
	
	/**
	 * Gets the name for the Maven project artifact being generated.
	 * 
	 * @return The name for the artifact of the Maven project being generated
	 */
	public String getName(){
		return artifactGroupControl.getArtifactName();
	}
	
	/**
	 * Gets the description of the Maven project artifact being generated.
	 * 
	 * @return The description for the artifact of the Maven project being generated
	 */
	public String getDescription(){
		return artifactGroupControl.getDescription();
	}
	
	@Override
	public void createControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(layout);
		
		// Create the width group and add it as a control listener
		WidthGroup containerWidthGroup = new WidthGroup();
		// Both group controls below share this width group, which receives the container's resize
		// events.
		container.addControlListener(containerWidthGroup);
		
		// Add the artifact group control
		artifactGroupControl = new MavenArtifactGroupControl(container, new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Each edit makes the wizard container refresh its buttons, so Next and Finish
				// reflect the current group and artifact IDs.
				getWizard().getContainer().updateButtons();
			}
		});
		
		// The artifact group grabs any extra space, while the parent group below keeps its natural
		// height at the top.
		GridData artifactGroupLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		artifactGroupControl.setLayoutData(artifactGroupLayoutData);
		artifactGroupControl.setWidthGroup(containerWidthGroup);
		
		// Add the parent group control
		parentGroupControl = new MavenParentGroupControl(container);
		
		GridData parentGroupLayoutData = new GridData(SWT.FILL, SWT.TOP, false, false);
		parentGroupControl.setLayoutData(parentGroupLayoutData);
		parentGroupControl.setWidthGroup(containerWidthGroup);
		
		// Lays out the children before the container is handed to the wizard as this page's
		// control.
		container.layout();
		setControl(container);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		// Runs on both show and hide and needs createControl to have run; showing the page puts
		// focus in the artifact fields.
		artifactGroupControl.setFocus();
	}
}

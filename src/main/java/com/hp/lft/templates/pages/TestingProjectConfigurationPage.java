/*
 * Builds a testing-project options page with three parts: radio buttons for the test framework,
 * radio buttons for the SDK with a Selenium JAR field and browse button, and a Maven check box.
 * The getters read live widget state, so they need createControl to have run first. Each radio
 * button sits in its own Composite, so SWT does not group them. Selection listeners clear the
 * sibling by hand to keep each pair exclusive. setEnabledOrDisabledSeleniumControls ties the
 * browse button to the SDK and Maven choices. It runs after initDefaults picks JUnit and LeanFT as
 * the starting state, and again on each SDK or Maven change.
 */
package com.hp.lft.templates.pages;

import com.hp.lft.templates.Messages;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class TestingProjectConfigurationPage extends WizardPage implements MavenOptionConfigurationPage {
	private Button junitFramework;
	private Button testngFramework;
	private Button mavenCheckBox;
	private Button leanftSdkRadioButton;
	private Button seleniumSdkRadioButton;
	private Button seleniumBrowse;
	private Text seleniumSdkText;
	/**
	 * Absolute paths of the JARs picked in the last browse. The list is empty until then, and each
	 * new pick replaces it rather than adding to it.
	 */
	private ArrayList<String> seleniumSdkFileNames = new ArrayList<>();
	
	public TestingProjectConfigurationPage(String pageName) {
		super(pageName);
	}
	
	@Override
	public boolean isActivePage() {
		return isCurrentPage();
	}
	
	public boolean isJunit() {
		return junitFramework.getSelection();
	}
	
	public boolean isTestNg() {
		return testngFramework.getSelection();
	}
	
	@Override
	public boolean isMaven() {
		return mavenCheckBox.getSelection();
	}
	
	public boolean isLeanFtSdk() {
		return leanftSdkRadioButton.getSelection();
	}
	
	public boolean isSeleniumSdk() {
		return seleniumSdkRadioButton.getSelection();
	}
	
	/**
	 * Returns the field itself, not a copy, so callers see later browse picks and any change they
	 * make lands here.
	 */
	public ArrayList<String> getSeleniumSdkFileNames() {
		return seleniumSdkFileNames;
	}
	
	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.FILL);
		container.setLayout(new GridLayout(1, false));
		
		Group testingFrameworkGroup = new Group(container, SWT.FILL);
		testingFrameworkGroup.setText(Messages.TestingProjectConfigurationPage_TestingFrameworkGroup);
		testingFrameworkGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		testingFrameworkGroup.setLayout(new GridLayout(1, true));
		
		// A separate parent per radio button means SWT treats each as its own group, which is why
		// the listeners below enforce exclusivity.
		Composite junitContainer = new Composite(testingFrameworkGroup, SWT.NULL);
		GridLayout junitContainerGridLayout = new GridLayout(1, false);
		junitContainer.setLayout(junitContainerGridLayout);
		junitFramework = new Button(junitContainer, SWT.RADIO);
		junitFramework.setText(Messages.TestingProjectConfigurationPage_JunitFramework);
		junitFramework.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The getSelection check acts only when this button became selected. Clearing the
				// other one leaves exactly one framework chosen.
				if (junitFramework.getSelection()) {
					testngFramework.setSelection(false);
				}
			}
		});
		
		Composite testNgContainer = new Composite(testingFrameworkGroup, SWT.NULL);
		GridLayout testNgContainerGridLayout = new GridLayout(1, false);
		testNgContainer.setLayout(testNgContainerGridLayout);
		testngFramework = new Button(testNgContainer, SWT.RADIO);
		testngFramework.setText(Messages.TestingProjectConfigurationPage_TestNgFramework);
		GridData testngFrameworkRadioButtonGridData = new GridData();
		testngFramework.setLayoutData(testngFrameworkRadioButtonGridData);
		testngFramework.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (testngFramework.getSelection()) {
					junitFramework.setSelection(false);
				}
			}
		});
		
		Group sdkGroup = new Group(container, SWT.FILL);
		sdkGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		sdkGroup.setLayout(new GridLayout(1, true));
		sdkGroup.setText(Messages.TestingProjectConfigurationPage_SdkGroup);
		
		Composite leanftSdkContainer = new Composite(sdkGroup, SWT.NULL);
		GridLayout leanftSdkContainerGridLayout = new GridLayout(1, false);
		leanftSdkContainer.setLayout(leanftSdkContainerGridLayout);
		leanftSdkRadioButton = new Button(leanftSdkContainer, SWT.RADIO);
		leanftSdkRadioButton.setText(Messages.TestingProjectConfigurationPage_LeanftSdkCheckBox);
		leanftSdkRadioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (leanftSdkRadioButton.getSelection()) {
					seleniumSdkRadioButton.setSelection(false);
				}
				// Runs on every selection event of this button, so the browse button follows the
				// current SDK choice.
				setEnabledOrDisabledSeleniumControls();
			}
		});
		
		Composite seleniumSdkContainer = new Composite(sdkGroup, SWT.CHECK);
		GridLayout seleniumSdkContainerGridLayout = new GridLayout(3, false);
		// The negative top margin pulls this row up by 4 pixels, toward the LeanFT row above it.
		seleniumSdkContainerGridLayout.marginTop = -4;
		seleniumSdkContainer.setLayout(seleniumSdkContainerGridLayout);
		seleniumSdkContainer.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		seleniumSdkRadioButton = new Button(seleniumSdkContainer, SWT.RADIO);
		seleniumSdkRadioButton.setText(Messages.TestingProjectConfigurationPage_SeleniumSdkCheckBox);
		GridData seleniumSdkRadioButtonGridData = new GridData();
		seleniumSdkRadioButton.setLayoutData(seleniumSdkRadioButtonGridData);
		seleniumSdkRadioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (seleniumSdkRadioButton.getSelection()) {
					leanftSdkRadioButton.setSelection(false);
				}
				setEnabledOrDisabledSeleniumControls();
			}
		});
		
		seleniumSdkText = new Text(seleniumSdkContainer, SWT.BORDER);
		GridData seleniumSdkGridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		seleniumSdkText.setLayoutData(seleniumSdkGridData);
		// Nothing here enables the field, so its text is only ever set by the browse handler
		// below.
		seleniumSdkText.setEnabled(false);
		
		seleniumBrowse = new Button(seleniumSdkContainer, SWT.PUSH);
		seleniumBrowse.setText(Messages.TestingProjectConfigurationPage_SeleniumSdkBrowseButtonText);
		seleniumBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(getShell(), SWT.MULTI);
				dialog.setText(Messages.TestingProjectConfigurationPage_SeleniumSdkSelectSeleniumJarsText);
				String path = seleniumSdkText.getText();
				// With an empty field the dialog starts in the workspace root's location.
				if (path.length() == 0) {
					path = ResourcesPlugin.getWorkspace().getRoot().getLocation().toPortableString();
				}
				dialog.setFilterPath(path);
				dialog.setFilterExtensions(new String[] {"*.jar"});
				dialog.setFilterNames(new String[] {"JAR Files"});
				
				// open returns the full path of the first picked file, or null if the dialog is
				// cancelled, leaving the list and text untouched. getFileNames gives bare names
				// from the same folder, so each name is joined to the parent of that path.
				String selectedFile = dialog.open();
				if (selectedFile != null) {
					// The new selection replaces the previous one, as the text does
					seleniumSdkFileNames.clear();
					String text = "";
					for (String name : dialog.getFileNames()) {
						// For example, if open returns /libs/a.jar with names a.jar and b.jar,
						// this adds /libs/a.jar and /libs/b.jar.
						String filePath = Paths.get(new File(selectedFile).getParent(), name).toString();
						seleniumSdkFileNames.add(filePath);
						
						text += filePath + ";";
					}
					// Drops the trailing separator, so the two files above show as
					// "/libs/a.jar;/libs/b.jar".
					seleniumSdkText.setText(text.substring(0, text.length() - 1));
				}
			}
		});
		
		mavenCheckBox = new Button(container, SWT.CHECK);
		mavenCheckBox.setText(Messages.TestingProjectConfigurationPage_MavenCheckBox);
		
		GridData mavenGridData = new GridData();
		mavenGridData.horizontalIndent = 10;
		mavenCheckBox.setLayoutData(mavenGridData);
		mavenCheckBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The Maven choice also gates the browse button, so toggling it must rerun the
				// enablement rule.
				setEnabledOrDisabledSeleniumControls();
			}
		});
		
		setControl(container);
		
		// Must come after every widget exists, since it sets and reads them.
		initDefaults();
	}
	
	private void initDefaults() {
		// setSelection fires no selection event, so the listeners do not run here and initDefaults
		// calls the enablement update itself.
		junitFramework.setSelection(true);
		leanftSdkRadioButton.setSelection(true);
		
		setEnabledOrDisabledSeleniumControls();
	}
	
	private void setEnabledOrDisabledSeleniumControls() {
		boolean isSelenium = seleniumSdkRadioButton.getSelection();
		boolean isMaven = mavenCheckBox.getSelection();
		
		// Browse is enabled only for Selenium without Maven. With LeanFT chosen, or with Maven
		// checked, it is disabled.
		seleniumBrowse.setEnabled(isSelenium && !isMaven);
	}
}

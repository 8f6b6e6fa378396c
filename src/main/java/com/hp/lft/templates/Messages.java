/*
 * Holds the localized UI strings for the template wizards, pages and controls as public static
 * fields. On class load, the static initializer asks Eclipse NLS to read the "messages" bundle.
 * NLS assigns each field the value whose key equals the field name, so callers simply read a field
 * such as Messages.MavenProjectWizard_GroupId.
 */
package com.hp.lft.templates;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * The name has no package prefix, so the bundle is looked up as messages.properties, along
     * with locale variants such as messages_fr.properties, at the root of the class loader.
     */
    private static final String BUNDLE_NAME = "messages"; //$NON-NLS-1$

    /**
     * The constructor is private because the class is only a holder of static fields and is never
     * instantiated.
     */
    private Messages() {
    }

    /**
     * Fields stay non-final and uninitialized because NLS writes them reflectively. If a key is
     * missing from the bundle, NLS puts a "missing message" placeholder text in the field instead
     * of failing.
     */
    public static String TestProjectWizard_MainPage_PackageName;

    public static String TestProjectWizard_CreateTestFile_Progress;

    public static String TestProjectWizard_OpeningTestFile_Progress;

    public static String TestProjectWizard_AddingSdkLibrary_Progress;

    public static String TestProjectWizard_AddingPropertiesFile_Progress;

    public static String TestProjectWizard_error_InvalidPackageName;

    public static String TestProjectWizard_warning_DiscouragedPackageName;

    /**
     * Matching is by exact name, so renaming a field needs the same rename of its key in every
     * bundle file, or the placeholder text appears in the UI.
     */
    public static String TestingProjectWizard_Title;

    public static String TestingProjectWizard_MainPage_Title;

    public static String TestingProjectWizard_MainPage_Description;

    /**
     * Each wizard here has a title plus a main-page title and description. The field names must
     * keep the exact spelling of their bundle keys, including the differing "Testing" and "Test"
     * prefixes.
     */
    public static String JUnitTestProjectWizard_Title;

    public static String JUnitTestProjectWizard_MainPage_Title;

    public static String JUnitTestProjectWizard_MainPage_Description;

    public static String JUnitMavenTestProjectWizard_Title;

    public static String JUnitMavenTestProjectWizard_MainPage_Title;

    public static String JUnitMavenTestProjectWizard_MainPage_Description;

    public static String TestNGTestProjectWizard_Title;

    public static String TestNGTestProjectWizard_MainPage_Title;

    public static String TestNGTestProjectWizard_MainPage_Description;

    public static String TestNGMavenTestProjectWizard_Title;

    public static String TestNGMavenTestProjectWizard_MainPage_Title;

    public static String TestNGMavenTestProjectWizard_MainPage_Description;

    public static String AppModelProjectWizard_Title;

    public static String AppModelProjectWizard_MainPage_Title;

    public static String AppModelProjectWizard_MainPage_Description;
    
    /**
     * These two configuration-page keys belong to the application model wizard and sit beside its
     * main-page keys. Field order has no effect on loading.
     */
    public static String AppModelProjectWizard_ConfigurationPageTitle;
    
    public static String AppModelProjectWizard_ConfigurationPageDescription;

    public static String AppModelMavenProjectWizard_Title;

    public static String AppModelMavenProjectWizard_MainPage_Title;

    public static String AppModelMavenProjectWizard_MainPage_Description;

    /**
     * These progress and error texts are plain strings. Any placeholders in their bundle values
     * would be filled by the caller, not by this class.
     */
    public static String AppModelProjectWizard_CreateTestFile_Progress;

    public static String AppModelProjectWizard_OpeningTestFile_Progress;

    public static String AppModelProjectWizard_AddingSdkLibrary_Progress;

    public static String TestItemWizard_CreateTestFile_Progress;

    public static String TestItemWizard_OpeningTestFile_Progress;

    public static String TestItemWizard_AddingJunitToClasspath_Progress;

    public static String TestItemWizard_AddingTestNGToClasspath_Progress;

    public static String JUnitTestItemWizard_Title;

    public static String JUnitTestItemWizard_MainPage_Title;

    public static String JUnitTestItemWizard_MainPage_Description;

    public static String TestNGTestItemWizard_Title;

    public static String TestNGTestItemWizard_MainPage_Title;

    public static String TestNGTestItemWizard_MainPage_Description;
    
    public static String SeleniumJUnitTestItemWizard_Title;

    public static String SeleniumJUnitTestItemWizard_MainPage_Title;

    public static String SeleniumJUnitTestItemWizard_MainPage_Description;

    public static String SeleniumTestNGTestItemWizard_Title;

    public static String SeleniumTestNGTestItemWizard_MainPage_Title;

    public static String SeleniumTestNGTestItemWizard_MainPage_Description;

    public static String AppModelItemWizard_Title;

    public static String AppModelItemWizard_MainPage_Title;

    public static String AppModelItemWizard_MainPage_Description;

    public static String AppModelItemWizard_CreateTestFile_Progress;

    public static String AppModelItemWizard_OpeningTestFile_Progress;

    public static String AppModelItemWizardPage_FileAlreadyExists;

    public static String DataDrivenTestItemWizard_Title;

    public static String DataDrivenTestItemWizard_MainPage_Title;

    public static String DataDrivenTestItemWizard_MainPage_Description;

    public static String DataDrivenTestItemWizard_CreateTestFile_Progress;

    public static String DataDrivenTestItemWizard_OpeningTestFile_Progress;

    /**
     * MavenArtifactGroupControl reads the Artifact, GroupId, ArtifactId, Version, Name and
     * Description texts from this group to label its form.
     */
    public static String MavenProjectWizard_UseDefaultWorkspaceLocation;

    public static String MavenProjectWizard_AddProjectsToWorkingSet;

    public static String MavenProjectWizard_WorkingSet;

    public static String MavenProjectWizard_More;

    public static String MavenProjectWizard_Browse;

    public static String MavenProjectWizard_Location;

    public static String MavenProjectWizard_LocationTitle;

    public static String MavenProjectWizard_Artifact;

    public static String MavenProjectWizard_GroupId;

    public static String MavenProjectWizard_ArtifactId;

    public static String MavenProjectWizard_Version;

    public static String MavenProjectWizard_Package;

    public static String MavenProjectWizard_Name;

    public static String MavenProjectWizard_Description;

    public static String MavenProjectWizard_ParentProject;

    public static String MavenProjectWizard_ProductName;

    public static String MavenProjectWizard_NoMavenPlugin;

    public static String NewLeanFtTestWizard_FixSelection_Invoke_Fix;

    public static String NewLeanFtTestWizard_FixSelection_Junit4_Description;

    public static String NewLeanFtTestWizard_FixSelection_TestNG_Description;

    public static String NewLeanFtTestWizard_FixSelection_Not_Now;

    public static String NewLeanFtTestWizard_FixSelection_Open_Build_Path_Dialog;
    
    public static String ApplicationModelMavenProjectWizard_MavenCheckBox;

    /**
     * This group of fields has no blank lines between entries, which changes nothing, because NLS
     * matches each field by name alone.
     */
    public static String TestingProjectConfigurationPage_MavenCheckBox;
    public static String TestingProjectConfigurationPage_TestingFrameworkGroup;
    public static String TestingProjectConfigurationPage_JunitFramework;
    public static String TestingProjectConfigurationPage_TestNgFramework;
    public static String TestingProjectConfigurationPage_SdkGroup;
    public static String TestingProjectConfigurationPage_LeanftSdkCheckBox;
    public static String TestingProjectConfigurationPage_SeleniumSdkCheckBox;
    public static String TestingProjectConfigurationPage_SeleniumSdkBrowseButtonText;
    public static String TestingProjectConfigurationPage_SeleniumSdkSelectSeleniumJarsText;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}

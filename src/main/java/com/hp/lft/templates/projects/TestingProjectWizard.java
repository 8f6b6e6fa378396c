/*
 * Builds a new test project from a wizard, either Maven-based or a plain Java project, using JUnit
 * or TestNG with either the LeanFT SDK or Selenium. The configuration page comes first, and
 * getNextPage sends the user either to the Maven location page or on through the plain Java pages.
 * The overridden hooks then fill in the creation steps that the ProjectWizard base class runs.
 * projectCreationFinishing stores the framework provider, and the library, POM and template
 * methods all dereference it, so they only work after it has been set.
 */
package com.hp.lft.templates.projects;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.helpers.MavenHelper;
import com.hp.lft.templates.pages.MavenProjectWizardArtifactPage;
import com.hp.lft.templates.pages.MavenProjectWizardLocationPage;
import com.hp.lft.templates.pages.ProjectWizardPageOne;
import com.hp.lft.templates.pages.TestingProjectConfigurationPage;
import com.hp.lft.templates.projectConfigurationProviders.JunitProvider;
import com.hp.lft.templates.projectConfigurationProviders.TestNgProvider;
import com.hp.lft.templates.projectConfigurationProviders.TestingFrameworkProvider;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPageTwo;
import org.eclipse.jface.wizard.IWizardPage;

public class TestingProjectWizard extends ProjectWizard
{
    private static ILeanFTLogger logger = Logger.getLogger(TestingProjectWizard.class);

    /**
     * Holds the user's choices (Maven or not, JUnit or TestNG, LeanFT SDK or Selenium), which
     * nearly every method here reads; addPages also stores it in the inherited
     * mavenOptionConfigurationPage field.
     */
    private TestingProjectConfigurationPage testingProjectConfigurationPage;
    /**
     * Null until projectCreationFinishing assigns it.
     */
    private TestingFrameworkProvider testingFrameworkProvider;

    public TestingProjectWizard() {
        setWindowTitle(Messages.TestingProjectWizard_Title);
    }

    /**
     * Pages are matched by identity against the fields set in addPages, so this only works after
     * addPages has run.
     */
    public IWizardPage getNextPage(IWizardPage page) {
        if (page == testingProjectConfigurationPage) {
            if(testingProjectConfigurationPage.isMaven()) {
                // When Maven is chosen, the plain Java pages are skipped and the wizard jumps
                // straight to the Maven location page.
                if(MavenHelper.isMavenPluginInstalled()){
                    return locationPage;
                } else {
                    logger.info("No maven plugin installed. Disabling creation of LeanFT maven-based projects.");
                    MavenHelper.showNoMavenPluginInstalledDialog();
                    // A null next page means the wizard cannot advance, so a Maven project cannot
                    // be created without the plugin.
                    return null;
                }
            }
        } else if (page == javaSettingsPage) { // the Java settings page is the last page of the non-Maven flow
            return null;
        }
        // Choosing non-Maven on the configuration page, or any other page, falls back to the base
        // class's order.
        return super.getNextPage(page);
    }

    /**
     * Pages are added in the order configuration, Java page one, Java settings, Maven location,
     * Maven artifact; getNextPage routes between the two groups.
     */
    public void addPages() {
        super.addPages();
        testingProjectConfigurationPage = new TestingProjectConfigurationPage(Messages.TestingProjectWizard_MainPage_Title);
        testingProjectConfigurationPage.setTitle(Messages.TestingProjectWizard_MainPage_Title);
        testingProjectConfigurationPage.setDescription(Messages.TestingProjectWizard_MainPage_Description);
        mavenOptionConfigurationPage = testingProjectConfigurationPage;
        addPage(testingProjectConfigurationPage);

        javaProjectPageOne = new ProjectWizardPageOne();
        javaProjectPageOne.setTitle(Messages.TestingProjectWizard_MainPage_Title);
        javaProjectPageOne.setDescription(Messages.TestingProjectWizard_MainPage_Description);
        addPage(javaProjectPageOne);

        // The settings page is bound to page one and takes the project it configures from that
        // page.
        javaSettingsPage = new NewJavaProjectWizardPageTwo(javaProjectPageOne);
        addPage(javaSettingsPage);

        locationPage = new MavenProjectWizardLocationPage(workingSets);
        locationPage.setTitle(Messages.TestingProjectWizard_MainPage_Title);
        locationPage.setDescription(Messages.TestingProjectWizard_MainPage_Description);
        addPage(locationPage);

        mavenArtifactPage = new MavenProjectWizardArtifactPage();
        mavenArtifactPage.setTitle(Messages.TestingProjectWizard_MainPage_Title);
        mavenArtifactPage.setDescription(Messages.TestingProjectWizard_MainPage_Description);
        addPage(mavenArtifactPage);
    }

    @Override
    protected void projectCreationFinishing() {
        // Anything other than JUnit, including no explicit choice, selects TestNG.
        if(testingProjectConfigurationPage.isJunit()) {
            testingFrameworkProvider = new JunitProvider();
        } else {
            testingFrameworkProvider = new TestNgProvider();
        }
    }

    /**
     * Maven path: MavenHelper returns a folder under which the java and resources folders are
     * looked up, and the artifact page's group ID serves as the package of the generated test.
     * LeanFT gets a LeanFtTest class plus a base class and a leanft.properties file; Selenium gets
     * only a SeleniumTest class.
     */
    @Override
    protected IFile createMavenHierarchy(IProject project, IProgressMonitor monitor)
        throws CoreException, IOException {
        IFolder mainFolder  = MavenHelper.createMavenHierarchy(project, true, monitor);
        IFolder javaFolder  = mainFolder.getFolder("java");
        // Used only in the LeanFT branch.
        IFolder resourcesFolder  = mainFolder.getFolder("resources");
        
        String groupId = mavenArtifactPage.getGroupId();
        IFile testFile = null;

        if(testingProjectConfigurationPage.isLeanFtSdk()) {
            testFile = createTestFileWithBase(javaFolder, groupId, getTestTemplateName(), 
                                              getTestClassBaseTemplateName(), "LeanFtTest", monitor);
            createMavenResourceFiles(resourcesFolder, monitor, mavenArtifactPage.getGroupId());
        } else {
            testFile = createTestFile(javaFolder, groupId, getTestTemplateName(), "SeleniumTest", monitor);
        }
        return testFile;
    }

    /**
     * Plain Java path: writes the test into the project's source folder under the package from
     * page one, and for LeanFT also adds a resources folder. Two of the five progress units
     * declared here are reported in this method.
     */
    @Override
    protected IFile createLeanFtFiles(IProgressMonitor monitor) 
        throws CoreException, IOException
    {
        monitor.beginTask(Messages.TestProjectWizard_CreateTestFile_Progress, 5);

        IFile testFile = null;
        // Failures are logged and end the project's creation.
        try {
            if(testingProjectConfigurationPage.isLeanFtSdk()) {
                testFile = createTestFileWithBase(JavaProjectService.getProjectSourceFolder(javaProject), 
                                                  javaProjectPageOne.getPackageName(),
                                                  getTestTemplateName(),
                                                  getTestClassBaseTemplateName(),
                                                  "LeanFtTest", monitor);               
            } else {
                testFile = createTestFile(JavaProjectService.getProjectSourceFolder(javaProject), 
                                          javaProjectPageOne.getPackageName(), 
                                          getTestTemplateName(), 
                                          "SeleniumTest", monitor);               
            }
        } catch (CoreException | IOException e) {
            // The exception is logged and then rethrown unchanged, so the caller still sees the
            // original type and can abort creation.
            logger.error(e.getMessage());
            throw e;
        }
        monitor.worked(1);

        // The task name is shown even for Selenium, where this step creates nothing.
        monitor.setTaskName(Messages.TestProjectWizard_AddingPropertiesFile_Progress);
        try {
            if(testingProjectConfigurationPage.isLeanFtSdk()) {
                createResourceFiles(javaProject, monitor, javaProjectPageOne.getPackageName());
            }
        } catch (CoreException | IOException e) {
            logger.error(e.getMessage());
            throw e;
        }
        monitor.worked(1);

        return testFile;
    }

    /**
     * The framework's own libraries are added first, then the SDK jars. The LeanFT and Selenium
     * checks are independent, so if both report true, both sets are added.
     */
    @Override
    protected void addLibraries(IProgressMonitor monitor) throws IOException, CoreException {
        testingFrameworkProvider.addLibraries(javaProject, monitor);

        monitor.setTaskName(Messages.TestProjectWizard_AddingSdkLibrary_Progress);
        
        if(testingProjectConfigurationPage.isLeanFtSdk()) {
            // Each of the five LeanFT jars is resolved against the configured SDK location and
            // gets the same javadoc jar attached.
            String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
            addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.sdk-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
            addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.unittesting.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
            addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.report.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
            addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.reportbuilder-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
            addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.verifications.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
        }

        if(testingProjectConfigurationPage.isSeleniumSdk()) {
            // These are the jar paths the user selected on the configuration page; the Selenium
            // jar from the configured Selenium SDK location is added after them.
            String[] seleniumSdkFileNames = testingProjectConfigurationPage.getSeleniumSdkFileNames().toArray(new String[0]);
            if (seleniumSdkFileNames.length > 0) {
                for (int i = 0; i < seleniumSdkFileNames.length; i++) {
                    // These jars get no javadoc attachment.
                    JavaProjectService.addExternalJarToProjectBuildPath(seleniumSdkFileNames[i], javaProject, null, monitor);
                }
            }
            addExternalLibraryToBuildPath(ConfigurationProvider.getConfiguration().getSeleniumJavaSdkLocation(), "com.hpe.lft.selenium.jar", javaProject, "com.hpe.lft.selenium-javadoc.jar", monitor);
        }

        // Only one progress unit is reported, however many jars were added.
        monitor.worked(1);
    }

    @Override
    protected String getPomWithParentFilePath() {
        // The POM template depends on both the chosen framework and whether the LeanFT SDK is
        // used.
        return testingFrameworkProvider.getPomWithParentFilePath(testingProjectConfigurationPage.isLeanFtSdk());
    }

    @Override
    protected String getPomFilePath() {
        return testingFrameworkProvider.getPomFilePath(testingProjectConfigurationPage.isLeanFtSdk());
    }
    
    private String getTestTemplateName() {
        // Templates differ by SDK choice; the base-class template below depends only on the
        // framework.
        return testingFrameworkProvider.getTestTemplateName(testingProjectConfigurationPage.isLeanFtSdk());
    }

    private String getTestClassBaseTemplateName() {
        return testingFrameworkProvider.getTestClassBaseTemplateName();
    }

    /**
     * Creates a resources folder at the project root and registers it as a source entry so its
     * files reach the build output. The provider then adds its own resource files for the given
     * package, and the bundled leanft.properties is copied from this class's class loader,
     * overwriting any existing file (force is true).
     */
    private void createResourceFiles(IJavaProject javaProject, IProgressMonitor monitor, String packageName)  throws CoreException, IOException {
        IFolder resourcesFolder = JavaProjectService.createProjectFolder(javaProject, "resources");
        IClasspathEntry resourcesSrcEntry = JavaCore.newSourceEntry(resourcesFolder.getFullPath());
        JavaProjectService.addClassPathEntryToProject(javaProject, resourcesSrcEntry, monitor);
        testingFrameworkProvider.addResourceFiles(resourcesFolder, packageName, monitor);
        IFile resourcesFile = resourcesFolder.getFile(new Path("leanft.properties"));
        InputStream resourcesStream = this.getClass().getClassLoader().getResourceAsStream("leanft.properties");
        resourcesFile.create(resourcesStream, true, monitor);
        resourcesStream.close();
    }

    /**
     * Unlike the plain Java variant, this only copies leanft.properties into the given folder: it
     * adds no classpath entry and no provider resource files.
     */
    private void createMavenResourceFiles(IFolder folder, IProgressMonitor monitor, String packageName) throws CoreException, IOException
    {
        IFile leanftpropertiesFile = folder.getFile(new Path("leanft.properties"));
        InputStream leanftpropertiesStream = this.getClass().getClassLoader().getResourceAsStream("leanft.properties");
        leanftpropertiesFile.create(leanftpropertiesStream, true, monitor);
        leanftpropertiesStream.close();
    }
}

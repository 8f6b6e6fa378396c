/*
 * Wizard for an application-model project, built either as a Maven project or as a plain Java
 * project on top of ProjectWizard's finish logic. addPages registers the configuration, Java and
 * Maven pages. getNextPage sends the Maven choice to the location page and stops the Java branch
 * after the settings page. On finish, the base class calls back createMavenHierarchy for Maven, or
 * createLeanFtFiles and then addLibraries for plain Java. The POM template paths here feed the
 * Maven branch. Each branch returns the file that the base class later opens in the editor.
 */
package com.hp.lft.templates.projects;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.helpers.MavenHelper;
import com.hp.lft.templates.pages.ApplicationModelProjectConfigurationPage;
import com.hp.lft.templates.pages.MavenProjectWizardArtifactPage;
import com.hp.lft.templates.pages.MavenProjectWizardLocationPage;
import com.hp.lft.templates.pages.ProjectWizardPageOne;
import com.hp.lft.templates.services.FileService;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPageTwo;
import org.eclipse.jface.wizard.IWizardPage;

@SuppressWarnings("restriction")
public class ApplicationModelProjectWizard extends ProjectWizard {
    private static ILeanFTLogger logger = Logger.getLogger(ApplicationModelProjectWizard.class);

    public ApplicationModelProjectWizard() {
        setWindowTitle(Messages.AppModelProjectWizard_Title);
    }

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        
        // Pages are compared by identity, which works because addPages stores the exact instances
        // in the fields.
        if(page==mavenOptionConfigurationPage)
        {
            // Choosing Maven jumps to the location page only when the Maven plugin is installed.
            // Otherwise a dialog is shown and null means there is no next page. Not choosing Maven
            // falls through to super.getNextPage.
            if(mavenOptionConfigurationPage.isMaven()) {
                if(MavenHelper.isMavenPluginInstalled()) {
                    return locationPage;
                }
                else {
                    logger.info("No maven plugin installed. Disabling creation of LeanFT maven-based projects.");
                    MavenHelper.showNoMavenPluginInstalledDialog();
                    return null;
                }
            }
        }
        else if(page==javaSettingsPage)
        {
            // The Java settings page ends the plain Java branch, which keeps the Maven location
            // and artifact pages, added after it, out of that flow.
            return null;
        }

        return super.getNextPage(page);
    }

    @Override
    public void addPages() {
        // The order of the addPage calls below matters, because every step not routed in
        // getNextPage is left to super.getNextPage.
        super.addPages();
        
        mavenOptionConfigurationPage = new ApplicationModelProjectConfigurationPage(Messages.AppModelProjectWizard_ConfigurationPageTitle);
        mavenOptionConfigurationPage.setTitle(Messages.AppModelProjectWizard_ConfigurationPageTitle);
        mavenOptionConfigurationPage.setDescription(Messages.AppModelProjectWizard_ConfigurationPageDescription);
        addPage(mavenOptionConfigurationPage);

        javaProjectPageOne = new ProjectWizardPageOne();
        javaProjectPageOne.setTitle(Messages.AppModelProjectWizard_MainPage_Title);
        javaProjectPageOne.setDescription(Messages.AppModelProjectWizard_MainPage_Description);
        addPage(javaProjectPageOne);
                
        // Page two receives page one so it can build the project from the name and settings
        // entered there.
        javaSettingsPage = new NewJavaProjectWizardPageTwo(javaProjectPageOne);
        addPage(javaSettingsPage);
              
        // The location page gets the shared workingSets list. performFinish reads that same list
        // in the Maven branch to place the new project.
        locationPage = new MavenProjectWizardLocationPage(workingSets);
        locationPage.setTitle(Messages.AppModelMavenProjectWizard_MainPage_Title);
        locationPage.setDescription(Messages.AppModelMavenProjectWizard_MainPage_Description);
        addPage(locationPage);

        mavenArtifactPage = new MavenProjectWizardArtifactPage();
        mavenArtifactPage.setTitle(Messages.AppModelMavenProjectWizard_MainPage_Title);
        mavenArtifactPage.setDescription(Messages.AppModelMavenProjectWizard_MainPage_Description);
        addPage(mavenArtifactPage);

    }

    @Override
    protected IFile createMavenHierarchy(IProject project, IProgressMonitor monitor) throws CoreException, IOException {
        // The returned folder is expected to hold a java subfolder, which is turned into a source
        // root next.
        IFolder mainFolder = MavenHelper.createMavenHierarchy(project, false, monitor);

        IFolder javaFolder = mainFolder.getFolder("java");
        String groupId = mavenArtifactPage.getGroupId();
        IPackageFragmentRoot srcFolder = javaProject.getPackageFragmentRoot(javaFolder);
        // The group id doubles as the package. For example, group id org.sample.app gives package
        // org.sample.app and folder org/sample/app under java.
        srcFolder.createPackageFragment(groupId, false, null);

        IFolder packageFolder = javaFolder.getFolder(groupId.replace(".", "/"));
        IFile appModelTsrxFile = packageFolder.getFile(new Path("ApplicationModel.tsrx"));
        
        // A second source root, appmodels, sits at the project root and gets the same package.
        // create throws if that folder already exists.
        IFolder appModelsFolder = project.getFolder("appmodels");
        appModelsFolder.create(true, true, monitor);
        IPackageFragmentRoot appModelsPackage = javaProject.getPackageFragmentRoot(appModelsFolder);
        appModelsPackage.createPackageFragment(groupId, false, null);
        
        // Resolves the package folder under appmodels from the group id, in the same way as
        // packageFolder was resolved under java.
        IFolder appModelsPackageFolder = appModelsFolder.getFolder(new Path(Paths.get("/" + groupId.replace('.','/')).toString()));
        IFile appModelJavaFile = appModelsPackageFolder.getFile(new Path("ApplicationModel.java"));

        // Both templates get the same data and group id, so the .tsrx file and its Java
        // counterpart share the class name ApplicationModel.
        Map<String, String> data = new HashMap<>();
        data.put("className", "ApplicationModel");

        FileService.createFile(appModelTsrxFile, "AppModelTsrx.ftl", data, groupId, monitor, StandardCharsets.UTF_8);
        FileService.createFile(appModelJavaFile, "AppModelJava.ftl", data, groupId, monitor, StandardCharsets.UTF_8);
        
        // this is the file we open at the end
        return appModelTsrxFile;
    }

    @Override
    protected String getPomWithParentFilePath() {
        return "/maven/AppModelPomWithParent.ftl";
    }

    @Override
    protected String getPomFilePath() {
        return "/maven/AppModelPom.ftl";
    }

    @Override
    protected IFile createLeanFtFiles(IProgressMonitor monitor) throws CoreException, IOException {
        // In the plain Java branch, the model file goes into the project's source folder, under
        // the package typed on page one rather than under a Maven group id.
        IFile appModelTsrxFile = createApplicationModelFile(JavaProjectService.getProjectSourceFolder(javaProject),
                                    javaProjectPageOne.getPackageName(), "ApplicationModel", javaProject, monitor);
        return appModelTsrxFile;
    }

    @Override
    protected void addLibraries(IProgressMonitor monitor) throws CoreException, IOException {
        // The SDK jar and its javadoc jar are taken from the configured Java SDK location. The
        // task label is set before the work, and one unit is reported after it.
        String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
        monitor.setTaskName(Messages.AppModelProjectWizard_AddingSdkLibrary_Progress);
        addExternalLibraryToBuildPath(sdkPath, "com.hp.lft.sdk-standalone.jar", javaProject, "com.hp.lft.sdk-javadoc.jar", monitor);
        monitor.worked(1);
    }
}

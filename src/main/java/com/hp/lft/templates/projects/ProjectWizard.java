/*
 * Base wizard that creates a project either as a Maven project or as a plain Java project, with
 * subclasses supplying the pages, POM templates and generated files. canFinish, performFinish and
 * performCancel all branch on the Maven choice made on mavenOptionConfigurationPage. performFinish
 * runs its work as a WorkspaceModifyOperation in the wizard container. The Maven branch creates
 * the project, natures, folders and pom.xml, then opens the returned file after waiting for Maven
 * dependencies. The Java branch lets the JDT settings page build the project, then calls
 * createLeanFtFiles and addLibraries. Both branches end by updating the perspective and revealing
 * the project.
 */
package com.hp.lft.templates.projects;

import com.hp.lft.templates.ExtendedWizard;
import com.hp.lft.templates.Messages;
import com.hp.lft.templates.helpers.MavenHelper;
import com.hp.lft.templates.pages.MavenOptionConfigurationPage;
import com.hp.lft.templates.pages.MavenProjectWizardArtifactPage;
import com.hp.lft.templates.pages.MavenProjectWizardLocationPage;
import com.hp.lft.templates.pages.ProjectWizardPageOne;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPageTwo;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

@SuppressWarnings("restriction")
public abstract class ProjectWizard extends ExtendedWizard implements IExecutableExtension, INewWizard {
    
    /**
     * Subclasses must assign all five pages before the wizard is used, because canFinish,
     * performFinish and performCancel dereference them directly.
     */
    protected MavenOptionConfigurationPage mavenOptionConfigurationPage;
    protected NewJavaProjectWizardPageTwo javaSettingsPage;
    protected ProjectWizardPageOne javaProjectPageOne;
    protected MavenProjectWizardLocationPage locationPage;
    protected MavenProjectWizardArtifactPage mavenArtifactPage;

    /**
     * Kept from the extension registration so that performFinish can pass it to updatePerspective.
     */
    protected IConfigurationElement configElement;
    protected List<IWorkingSet> workingSets = new ArrayList<>();
    /**
     * Assigned inside the finish operation, so it is only meaningful after getContainer().run has
     * returned without error.
     */
    protected IJavaProject javaProject;
    protected IProject project;
    private static ILeanFTLogger logger = Logger.getLogger(ProjectWizard.class);

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
            throws CoreException {
        // Only the configuration element is stored, and the property name and data are ignored.
        configElement = config;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {

    }

    @Override
    public boolean canFinish() {
        // Finish stays disabled while the Maven choice page is shown, so the user must move past
        // it first.
        if (mavenOptionConfigurationPage.isActivePage()) {
            return false;
        }

        // In the Maven branch only the artifact page decides, and the Java settings page is never
        // consulted.
        if (mavenOptionConfigurationPage.isMaven()) {
            return mavenArtifactPage.canFinish();
        }

        // In the Java branch the settings page must be complete, and then the inherited check must
        // also pass.
        if (javaSettingsPage.isPageComplete()) {
            return super.canFinish();
        }

        return false;
    }

    /**
     * Runs first in performFinish, before any project or resource is created.
     */
    protected void projectCreationFinishing() {
        // subclasses can override as needed
    }
    
    @Override
    public boolean performFinish() {
        projectCreationFinishing();

        if (mavenOptionConfigurationPage.isMaven()) {
            // The project is created before the operation runs, at the workspace or custom
            // location chosen on the location page and named by the artifact id.
            project = MavenHelper.createMavenProject(locationPage.isInWorkspace(), locationPage.getLocationPath(),
                    mavenArtifactPage.getArtifactId());

            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

                @Override
                protected void execute(IProgressMonitor monitor)
                        throws CoreException, InvocationTargetException, InterruptedException {

                    try {
                        MavenHelper.addJavaAndMavenNature(project, monitor);
                        logger.info("Maven Nature Added.");
                    } catch (Exception ex) {
                        logger.error(ex.getMessage());
                        JavaProjectService.addJavaNature(project, monitor);
                    }

                    javaProject = JavaCore.create(project);

                    IFile file;
                    try {
                        // Runs only after javaProject is set, because the subclass hook uses it.
                        // The returned file is the one opened at the end.
                        file = createMavenHierarchy(project, monitor);

                        InputStream pomInputStream;
                        // Both POM variants use jar packaging, and the parent variant also fills
                        // the parent group id, artifact id and version.
                        if (mavenArtifactPage.hasParent()) {
                            pomInputStream = MavenHelper.createPomWithParentFile(getPomWithParentFilePath(),
                                    mavenArtifactPage.getParentGroupId(), mavenArtifactPage.getParentArtifactId(),
                                    mavenArtifactPage.getParentVersion(), mavenArtifactPage.getGroupId(),
                                    mavenArtifactPage.getArtifactId(), mavenArtifactPage.getVersion(), "jar",
                                    mavenArtifactPage.getName(), mavenArtifactPage.getDescription());
                        } else {
                            pomInputStream = MavenHelper.createPomFile(getPomFilePath(), mavenArtifactPage.getGroupId(),
                                    mavenArtifactPage.getArtifactId(), mavenArtifactPage.getVersion(),
                                    "jar", mavenArtifactPage.getName(), mavenArtifactPage.getDescription());
                        }

                        if (pomInputStream == null) {
                            throw new IOException("Failed to read the POM template");
                        }
                        // pom.xml is written after the source hierarchy exists, and create throws
                        // if the project already has one.
                        IFile pomFile = project.getFile("pom.xml");
                        pomFile.create(pomInputStream, true, monitor);

                        logger.info("Launching Update Project dialog.");
                        try {
                            MavenHelper.launchUpdateProjectDialog();
                            // Runs on a thread of its own, after the update dialog, so that the
                            // workbench stays responsive. It polls up to 200 times at 100 ms, about
                            // 20 seconds, for Maven dependencies, then opens the file on the UI
                            // thread. The logged count is tries left, so 0 means the dependencies
                            // never appeared.
                            Display display = getShell().getDisplay();
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        int numberOfTries = 200;
                                        while (numberOfTries > 0
                                                && !MavenHelper.containsMavenDependencies(javaProject)) {
                                            Thread.sleep(100);
                                            numberOfTries--;
                                        }
                                        logger.error(
                                                "The number of tries before the dependencies were resolved is: "
                                                        + numberOfTries);

                                    } catch (InterruptedException e) {
                                        logger.error(e.getMessage());
                                    }

                                    // Workbench UI calls must run on the display thread, hence
                                    // asyncExec from the background thread. This point is reached
                                    // after the tries run out or after an interruption, so the
                                    // editor opens in every case.
                                    display.asyncExec(() -> {
                                        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                                .getActivePage();

                                        try {
                                            IDE.openEditor(page, file, true);
                                        } catch (PartInitException ex) {
                                            logger.error("failed to open the given file in editor", ex);
                                        }
                                    });
                                }
                            }).start();
                        }

                        // if it fails, open the file directly
                        catch (Exception e) {
                            logger.error(e.getMessage());
                            openFileInEditor(file);
                        }

                    } catch (IOException e1) {
                        // No POM or editor follows, and performFinish returns false.
                        logger.error(e1.getMessage());
                        throw new InvocationTargetException(e1);
                    }

                }
            };

            try {
                // Runs the operation on the UI thread (fork false) and lets it be cancelled. Any
                // InvocationTargetException thrown by execute lands in the catch below, and the
                // wizard then stays open.
                getContainer().run(false, true, op);

                // Working sets come from the shared list that the location page was given, copied
                // into an array for JavaProjectService.
                IWorkingSet[] workingSets = new IWorkingSet[this.workingSets.size()];
                this.workingSets.toArray(workingSets);
                JavaProjectService.addToWorkingSets(javaProject, workingSets);
            } catch (InvocationTargetException | InterruptedException e) {
                logger.error("failed to finish project wizard ", e);
                return false;
            }

        }

        else {
            WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

                @Override
                protected void execute(IProgressMonitor monitor)
                        throws CoreException, InvocationTargetException, InterruptedException {
                    try {

                        // The JDT page creates the Java project itself, so javaProject is only
                        // available after this call and must be set before createLeanFtFiles uses
                        // it.
                        javaSettingsPage.performFinish(monitor);
                        javaProject = javaSettingsPage.getJavaProject();
                        IFile file = createLeanFtFiles(monitor);

                        addLibraries(monitor);

                        monitor.setTaskName(Messages.AppModelProjectWizard_OpeningTestFile_Progress);
                        openFileInEditor(file);

                        monitor.worked(1);

                    } catch (IOException ex) {
                        // Failures are logged and end the operation, and monitor.done still runs.
                        // performFinish then returns false.
                        logger.error("failed to create or copy the file ", ex);
                        throw new InvocationTargetException(ex);
                       
                    } catch (Exception ex) {
                        logger.error("failed to create the appmodel finish page file  ", ex);
                        throw new InvocationTargetException(ex);
                    } finally {
                        monitor.done();
                    }
                }
            };

            try {
                getContainer().run(false, true, op);

                // The Java branch takes its working sets from page one instead of the shared list.
                IWorkingSet[] workingSets = javaProjectPageOne.getWorkingSets();
                JavaProjectService.addToWorkingSets(javaSettingsPage.getJavaProject(), workingSets);

            } catch (InvocationTargetException | InterruptedException e) {
                logger.error("failed to finish project wizard ", e);
                return false;
            }

        }

        // Reached only when the chosen branch's operation succeeded, and both steps rely on
        // javaProject having been set inside that operation.
        BasicNewProjectResourceWizard.updatePerspective(configElement);
        BasicNewResourceWizard.selectAndReveal(javaProject.getResource(),
                PlatformUI.getWorkbench().getActiveWorkbenchWindow());

        return true;
    }

    @Override
    public boolean performCancel() {

        // Only the JDT settings page needs cancelling, since it may already have created a project
        // while the user stepped through it. The Maven branch creates nothing until performFinish.
        if (!mavenOptionConfigurationPage.isMaven()) {
            javaSettingsPage.performCancel();
        }

        return true;
    }

    /**
     * Maven branch hook. It runs inside the operation after javaProject is set and must return the
     * file to open.
     */
    protected abstract IFile createMavenHierarchy(IProject project, IProgressMonitor monitor)
            throws CoreException, IOException;

    protected abstract String getPomWithParentFilePath();

    protected abstract String getPomFilePath();

    /**
     * Java branch hook. It runs after the settings page has created javaProject, before
     * addLibraries, and its returned file is opened in the editor.
     */
    protected abstract IFile createLeanFtFiles(IProgressMonitor monitor) throws JavaModelException, CoreException, IOException;
    protected abstract void addLibraries(IProgressMonitor monitor) throws CoreException, IOException;
}

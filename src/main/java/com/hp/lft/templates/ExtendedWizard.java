/*
 * Provides shared steps that project and item wizards use to generate files in an Eclipse Java
 * project. Each file step creates a package folder under a source folder and passes a template
 * name and a key/value map to FileService. The base-class variant also adds a shared
 * UnitTestClassBase to the unittesting package. The application-model variant writes a .tsrx file
 * and a .java file into two different source folders. Subclasses call these steps and then
 * openFileInEditor, which passes the editor work to the UI thread.
 */
package com.hp.lft.templates;

import com.hp.lft.templates.services.FileService;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public abstract class ExtendedWizard extends Wizard{
    
    private static ILeanFTLogger logger = Logger.getLogger(ExtendedWizard.class); 
    
    /**
     * Joins the directory with each file name, so directory "/opt/sdk" and libName "a.jar" give
     * "/opt/sdk/a.jar", and passes the jar path and the docs path to JavaProjectService.
     */
    protected void addExternalLibraryToBuildPath(String directory,
            String libName, IJavaProject javaProject, String docLibName,
            IProgressMonitor monitor) throws IOException, CoreException {
        
        JavaProjectService.addExternalJarToProjectBuildPath(
                Paths.get(directory, libName).toString(), javaProject,
                Paths.get(directory, docLibName).toString(), monitor);
    }
    
    protected IFile createTestFile(IContainer sourceFolder,
            String packageName, String testFileTemplateName,
            String testFileName, IProgressMonitor monitor) throws CoreException, IOException {
        
        IFolder folder = JavaProjectService.createPackageUnderSourceFolder(
                sourceFolder, packageName, monitor);
        // The ".java" suffix is added here, so testFileName must be a bare class name such as
        // "LoginTest".
        IFile file = folder.getFile(new Path(testFileName + ".java"));
        
        Map<String, String> data = new HashMap<String, String>();
        data.put("className", testFileName);
        // This value matches the literal "unittesting" package that createTestFileWithBase creates
        // for UnitTestClassBase.
        data.put("unitestBasePackage", "unittesting");
        
        FileService.createFile(file, testFileTemplateName, data, packageName,
                monitor, StandardCharsets.UTF_8);
        
        return file;
    }
    
    protected IFile createTestFileWithBase(IContainer sourceFolder,
            String packageName, String testFileTemplateName,
            String classBaseTemplateName, String testFileName,
            IProgressMonitor monitor) throws CoreException, IOException {
        
        IFile file = createTestFile(sourceFolder, packageName,
                testFileTemplateName, testFileName, monitor);
        
        // This runs after the test file is written, and the unittesting package goes under the
        // same source folder as the test, whatever packageName was.
        IFolder unitTestingPackageFolder = JavaProjectService
                .createPackageUnderSourceFolder(sourceFolder,
                        "unittesting", monitor);
        IFile classBaseFile = unitTestingPackageFolder
                .getFile(new Path("UnitTestClassBase.java"));

        // Because an existing base class is skipped, a second test in the same project leaves
        // UnitTestClassBase and any edits to it untouched. No data map is passed for the base
        // class.
        if (!classBaseFile.exists())
            FileService.createFile(classBaseFile, classBaseTemplateName, null,
                    "unittesting", monitor, StandardCharsets.UTF_8);
        
        return file;
    }
    
    protected IFile createApplicationModelFile(IContainer sourceFolder,
            String packageName, String applicationModelName, IJavaProject javaProject,
            IProgressMonitor monitor) throws CoreException, IOException {
        
        IFolder tsrxPackageFolder = JavaProjectService
                .createPackageUnderSourceFolder(sourceFolder,
                        packageName, monitor);
        IFile appModelTsrxFile = tsrxPackageFolder
                .getFile(new Path(applicationModelName + ".tsrx"));

        // The Java counterpart goes into the separate app-models source folder, under the same
        // package path as the .tsrx.
        IContainer appModelsSourceFolder = JavaProjectService
                .createAppModelsSourceFolder(javaProject, monitor);
        IFolder javaPackageFolder = JavaProjectService
                .createPackageUnderSourceFolder(appModelsSourceFolder,
                        packageName, monitor);
        IFile appModelJavaFile = javaPackageFolder
                .getFile(new Path(applicationModelName + ".java"));

        Map<String, String> data = new HashMap<String, String>();
        data.put("className", applicationModelName);

        // The .tsrx gets an empty package argument while the .java gets packageName, and both use
        // the same className entry. Only the .tsrx handle is returned to the caller.
        FileService.createFile(appModelTsrxFile, "AppModelTsrx.ftl", data,
                "", monitor, StandardCharsets.UTF_8);
        FileService.createFile(appModelJavaFile, "AppModelJava.ftl", data,
                packageName, monitor, StandardCharsets.UTF_8);
        
        return appModelTsrxFile;
    }

    /**
     * Builds a path relative to sourceFolder by turning the package dots into separators, so
     * "com.acme" and "Main" give "com/acme/Main.tsrx". A result of true means no such file exists
     * yet.
     */
    public boolean canCreateApplicationModelFile(IContainer sourceFolder,
            String packageName, String applicationModelName){
        // Only the .tsrx path is checked, not the .java counterpart.
        return !sourceFolder.getFile(new Path(Paths.get(packageName.replace('.', '/'), applicationModelName + ".tsrx").toString()))
            .exists();
    }

    protected void openFileInEditor(IFile file) {
        // asyncExec queues the work on the display thread and returns at once, so a caller off the
        // UI thread can use this, but the editor is not open yet when the method returns.
        getShell().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                try {
                    IDE.openEditor(page, file, true);
                } catch (PartInitException ex) {
                    // A failure to open is only logged, and the created file stays in place.
                    logger.error("failed to open the given file in editor", ex);
                }
            }
        });
    }

    /**
     * Returning false keeps the wizard open, so a subclass must override this for Finish to
     * complete.
     */
    public boolean performFinish() {
        return false;
    }
}

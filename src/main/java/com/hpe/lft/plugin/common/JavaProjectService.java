package com.hpe.lft.plugin.common;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;

/**
 * Static helpers for the Java projects that the wizards create and fill.
 */
public class JavaProjectService {

    /**
     * The container that a source folder text such as "Proj/src" names.
     */
    public static IContainer getSourceFolderContainer(String sourceFolder) {
        return (IContainer) ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(sourceFolder));
    }

    /**
     * The Java project of a source folder text such as "Proj/src".
     */
    public static IJavaProject getJavaProject(String sourceFolder) {
        return JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(new Path(sourceFolder).segment(0)));
    }

    /**
     * The container of the project's first source folder, or null when it has none.
     */
    public static IContainer getProjectSourceFolder(IJavaProject javaProject) throws JavaModelException {
        for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots()) {
            if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
                return (IContainer) root.getResource();
            }
        }
        return null;
    }

    /**
     * The folder of the package under the source folder; the folders that are missing are created.
     */
    public static IFolder createPackageUnderSourceFolder(IContainer sourceFolder, String packageName,
            IProgressMonitor monitor) throws CoreException {
        IContainer folder = sourceFolder;
        for (String segment : packageName.split("\\.")) {
            if (segment.isEmpty()) {
                continue;
            }
            folder = folder.getFolder(new Path(segment));
            if (!folder.exists()) {
                ((IFolder) folder).create(true, true, monitor);
            }
        }
        return (IFolder) folder;
    }

    /**
     * The "appmodels" folder of the project, created when missing and put on the classpath as a
     * source folder.
     */
    public static IContainer createAppModelsSourceFolder(IJavaProject javaProject, IProgressMonitor monitor)
            throws CoreException {
        IFolder appModelsFolder = createProjectFolder(javaProject, "appmodels");
        addClassPathEntryToProject(javaProject, JavaCore.newSourceEntry(appModelsFolder.getFullPath()), monitor);
        return appModelsFolder;
    }

    /**
     * The folder of that name at the project's root, created when missing.
     */
    public static IFolder createProjectFolder(IJavaProject javaProject, String folderName) throws CoreException {
        IFolder folder = javaProject.getProject().getFolder(folderName);
        if (!folder.exists()) {
            folder.create(true, true, null);
        }
        return folder;
    }

    /**
     * Appends the entry to the project's raw classpath, unless an entry of that path is there.
     */
    public static void addClassPathEntryToProject(IJavaProject javaProject, IClasspathEntry entry,
            IProgressMonitor monitor) throws JavaModelException {
        IClasspathEntry[] entries = javaProject.getRawClasspath();
        for (IClasspathEntry existing : entries) {
            if (existing.getPath().equals(entry.getPath())) {
                return;
            }
        }
        IClasspathEntry[] newEntries = Arrays.copyOf(entries, entries.length + 1);
        newEntries[entries.length] = entry;
        javaProject.setRawClasspath(newEntries, monitor);
    }

    /**
     * Puts the jar on the build path as a library, with the javadoc jar as its javadoc location
     * when one is given.
     */
    public static void addExternalJarToProjectBuildPath(String jar, IJavaProject javaProject, String javadocJar,
            IProgressMonitor monitor) throws JavaModelException {
        IClasspathAttribute[] attributes = {};
        if (javadocJar != null) {
            String location = "jar:" + new File(javadocJar).toURI() + "!/";
            attributes = new IClasspathAttribute[] {
                    JavaCore.newClasspathAttribute(IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME, location) };
        }
        IPath path = new Path(jar);
        addClassPathEntryToProject(javaProject, JavaCore.newLibraryEntry(path, null, null, null, attributes, false),
                monitor);
    }

    public static void addJavaNature(IProject project, IProgressMonitor monitor) throws CoreException {
        IProjectDescription description = project.getDescription();
        if (description.hasNature(JavaCore.NATURE_ID)) {
            return;
        }
        String[] previous = description.getNatureIds();
        String[] natures = Arrays.copyOf(previous, previous.length + 1);
        natures[previous.length] = JavaCore.NATURE_ID;
        description.setNatureIds(natures);
        project.setDescription(description, monitor);
    }

    public static void addToWorkingSets(IJavaProject javaProject, IWorkingSet[] workingSets) {
        PlatformUI.getWorkbench().getWorkingSetManager().addToWorkingSets(javaProject, workingSets);
    }
}

/*
 * Declares what a testing framework contributes to a new project. It names the POM, test and
 * base-class templates, with the first three chosen by whether the LeanFT SDK is targeted, and
 * provides steps that add libraries to the classpath and write resource files into a folder.
 */
package com.hp.lft.templates.projectConfigurationProviders;

import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;

public interface TestingFrameworkProvider {
    public abstract String getPomWithParentFilePath(boolean isLeanFtSdk);
    public abstract String getPomFilePath(boolean isLeanFtSdk);
    public abstract String getTestTemplateName(boolean isLeanFtSdk);
    public abstract String getTestClassBaseTemplateName();
    public abstract void addLibraries(IJavaProject javaProject, IProgressMonitor monitor);
    public abstract void addResourceFiles(IFolder resourcesFolder, String packageName, IProgressMonitor monitor) throws IOException, CoreException;
}

/*
 * Part of a plain stand-in for the Maven plug-in for Eclipse (m2e), which no registry serves: the
 * Update Project command puts the Maven classpath container on every open Maven project of the
 * workspace that lacks it. It resolves no dependencies.
 */
package org.eclipse.m2e.core.stub;

import java.util.Arrays;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public class UpdateProjectHandler extends AbstractHandler {
	public static final String CONTAINER = "org.eclipse.m2e.MAVEN2_CLASSPATH_CONTAINER";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				if (project.isOpen() && project.hasNature(MavenNature.ID) && project.hasNature(JavaCore.NATURE_ID)) {
					addContainer(JavaCore.create(project));
				}
			}
		} catch (CoreException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
		return null;
	}

	private static void addContainer(IJavaProject javaProject) throws CoreException {
		IClasspathEntry[] entries = javaProject.getRawClasspath();
		for (IClasspathEntry entry : entries) {
			if (entry.getPath().toString().equals(CONTAINER)) {
				return;
			}
		}
		IClasspathEntry[] newEntries = Arrays.copyOf(entries, entries.length + 1);
		newEntries[entries.length] = JavaCore.newContainerEntry(new Path(CONTAINER));
		javaProject.setRawClasspath(newEntries, null);
	}
}

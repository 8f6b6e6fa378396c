/*
 * Part of a plain stand-in for the Maven plug-in for Eclipse (m2e), which no registry serves: the
 * Maven project nature, which configures nothing.
 */
package org.eclipse.m2e.core.stub;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class MavenNature implements IProjectNature {
	public static final String ID = "org.eclipse.m2e.core.maven2Nature";

	private IProject project;

	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}

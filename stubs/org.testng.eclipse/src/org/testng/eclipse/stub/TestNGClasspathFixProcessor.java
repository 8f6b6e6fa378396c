/*
 * Part of a plain stand-in for the TestNG plug-in for Eclipse, which no registry serves: for a
 * TestNG name on a project without TestNG, it proposes putting the stand-in's lib/testng.jar and
 * lib/jcommander.jar on the build path, which it builds from the project's own when the change is
 * made. It overrides JDT's default processor (see plugin.xml).
 */
package org.testng.eclipse.stub;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.ISharedImages;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.FrameworkUtil;

public class TestNGClasspathFixProcessor extends ClasspathFixProcessor {
	private static final String[] JARS = { "lib/testng.jar", "lib/jcommander.jar" };

	@Override
	public ClasspathFixProposal[] getFixImportProposals(IJavaProject project, String name) throws CoreException {
		if (!name.startsWith("org.testng.") || project.findType("org.testng.annotations.Test") != null) {
			return null;
		}
		return new ClasspathFixProposal[] { new TestNGFixProposal(project) };
	}

	private static final class TestNGFixProposal extends ClasspathFixProposal {
		private final IJavaProject project;

		TestNGFixProposal(IJavaProject project) {
			this.project = project;
		}

		@Override
		public Change createChange(IProgressMonitor monitor) throws CoreException {
			IPath bundle = new Path(FileLocator.getBundleFileLocation(FrameworkUtil.getBundle(getClass())).get().getPath());
			IClasspathEntry[] entries = project.getRawClasspath();
			IClasspathEntry[] newEntries = Arrays.copyOf(entries, entries.length + JARS.length);
			for (int i = 0; i < JARS.length; i++) {
				newEntries[entries.length + i] = JavaCore.newLibraryEntry(bundle.append(JARS[i]), null, null, null, null, false);
			}
			return newClasspathChange(project, newEntries, project.getOutputLocation());
		}

		@Override
		public String getDisplayString() {
			return "Add TestNG to the build path";
		}

		@Override
		public String getAdditionalProposalInfo() {
			return "Adds testng.jar and jcommander.jar of the TestNG plug-in to the build path of " + project.getElementName();
		}

		@Override
		public Image getImage() {
			return JavaUI.getSharedImages().getImage(ISharedImages.IMG_OBJS_LIBRARY);
		}

		@Override
		public int getRelevance() {
			return 15;
		}
	}
}

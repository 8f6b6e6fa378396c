/*
 * Finds and applies fixes that put missing libraries on a Java project's classpath. JDT's
 * contributed fix-import proposals for a type are either shown in a selection dialog, whose choice
 * the caller then passes to addLibraryToClasspath, or, for JUnit, the first proposal is applied
 * without asking. TestNG is handled separately: its jars are located inside the TestNG plugin
 * bundle and added as plain library entries. All methods are static and share only the logger.
 */
package com.hp.lft.templates.dialogs;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;
import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor.ClasspathFixProposal;
import org.eclipse.jface.window.Window;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.PerformChangeOperation;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

public class ClasspathResolver {

	private static ILeanFTLogger logger = Logger.getLogger(ClasspathResolver.class);

	/**
	 * Closing the dialog any way other than OK throws OperationCanceledException, so a cancel
	 * never reaches the return and callers must catch it.
	 */
	public static ClasspathFixProposal showResolveDialog(IJavaProject project, Shell parentShell, String dialogTitle,
			String dialogDescription, String type) throws OperationCanceledException {
		/* Obtain the suggestions for fixing the missing classpath entries */
		ClasspathFixProposal[] fixProposals = ClasspathFixProcessor.getContributedFixImportProposals(project, type,
				null);

		/* Prompts with a dialog for user */
		ClasspathFixSelectionDialog dialog = new ClasspathFixSelectionDialog(parentShell, dialogTitle,
				dialogDescription, project, fixProposals);

		if (dialog.open() != Window.OK) {
			throw new OperationCanceledException();
		}
		return dialog.getSelectedClasspathFix();
	}

	public static void addLibraryToClasspath(ClasspathFixProposal fixProposal, IProgressMonitor monitor)
			throws CoreException {
		/* Adds the required library to the classpath entry */
		Change change = fixProposal.createChange(new SubProgressMonitor(monitor, 1));
		// Each SubProgressMonitor takes one unit of the caller's monitor, so creating and then
		// performing the change uses two units in all.
		PerformChangeOperation operation = new PerformChangeOperation(change);
		// Registering the operation with the refactoring undo manager, under the change's own
		// name, lets the user undo the classpath edit afterwards.
		operation.setUndoManager(RefactoringCore.getUndoManager(), change.getName());
		operation.run(new SubProgressMonitor(monitor, 1));
	}

	public static void addJUnitToClasspath(IJavaProject project, IProgressMonitor monitor) throws CoreException {
		// The pattern "org.junit.*" is the type whose fix proposals are looked up; the private
		// overload decides which proposal is applied.
		addLibraryToClasspath(project, monitor, "org.junit.*");
	}

	public static void addTestNGToClasspath(IJavaProject project, IProgressMonitor monitor) throws CoreException {
		/*
		 * Locate testng.jar and jcommander.jar in the TestNG plugin bundle and
		 * add them as library entries to the project's classpath
		 */
		Bundle testNgBundle = Platform.getBundle("org.testng.eclipse");

		// The jar paths are relative to the bundle root, giving lib/testng.jar here and
		// lib/jcommander.jar below.
		String testngJarPath = String.format("lib/%s.jar", "testng");
		Path testngJarFile = new Path(testngJarPath);
		URL testngJarUrl = FileLocator.find(testNgBundle, testngJarFile, null);

		String jCommanderJarPath = String.format("lib/%s.jar", "jcommander");
		Path jCommanderJarFile = new Path(jCommanderJarPath);
		URL jCommanderJarUrl = FileLocator.find(testNgBundle, jCommanderJarFile, null);

		try {
			// FileLocator.resolve turns the bundle URL into one with a native protocol, and its
			// path part becomes the library path. The entry has no source attachment and is not
			// exported.
			IClasspathEntry cpTestng = JavaCore.newLibraryEntry(new Path(FileLocator.resolve(testngJarUrl).getPath()),
					null, null, null, null, false);
			JavaProjectService.addClassPathEntryToProject(project, cpTestng, monitor);

			IClasspathEntry cpjCommander = JavaCore
					.newLibraryEntry(new Path(FileLocator.resolve(jCommanderJarUrl).getPath()), null, null, null, null,
							false);
			JavaProjectService.addClassPathEntryToProject(project, cpjCommander, monitor);

		} catch (IOException e) {
			// An IOException is logged and reaches the caller as a CoreException.
			logger.error(e.getMessage());
			throw new CoreException(Status.error(e.getMessage(), e));
		}
	}

	private static void addLibraryToClasspath(IJavaProject project, IProgressMonitor monitor, String type)
			throws CoreException {
		ClasspathFixProposal[] fixProposals = ClasspathFixProcessor.getContributedFixImportProposals(project, type,
				null);

		/*
		 * Apply the first proposal, which adds the library to the project's
		 * classpath
		 */
		if (fixProposals.length > 0) {
			// Applies the first proposal without asking the user; when there is no proposal, the
			// method returns and the classpath is left unchanged.
			addLibraryToClasspath(fixProposals[0], monitor);
		}
	}
}

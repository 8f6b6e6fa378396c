/*
 * Helpers for creating and configuring Maven projects in the Eclipse workspace. A project is
 * created and opened, given the standard source folder tree and tagged with the Java and m2e Maven
 * natures. Its pom comes from a template filled in with coordinates through FileService. Other
 * methods check whether the m2e nature is registered, test a project's classpath for the m2e
 * container and run m2e's update-project command. Some methods log failures and carry on, while
 * the nature and folder methods pass CoreException to the caller.
 */
package com.hp.lft.templates.helpers;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.services.FileService;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNatureDescriptor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

public class MavenHelper {
	
	private static ILeanFTLogger logger = Logger.getLogger(MavenHelper.class);
	
	/**
	 * Puts the six project values into a map under keys named after them and passes the map, the
	 * template path and UTF-8 to FileService.replace, returning the InputStream it gives back.
	 */
	public static InputStream createPomFile(String pomTemplatePath, String groupId, String artifactId,
			String version, String packaging, String name, String description) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("groupId", groupId);
		data.put("artifactId", artifactId);
		data.put("version", version);
		data.put("packaging", packaging);
		data.put("name", name);
		data.put("description", description);
		return FileService.replace(pomTemplatePath, data, StandardCharsets.UTF_8);
	}
	
	/**
	 * Same as createPomFile, with three more keys for the parent pom's groupId, artifactId and
	 * version.
	 */
	public static InputStream createPomWithParentFile(String pomTemplatePath, String parentGroupId, String parentArtifactId,
			String parentVersion, String groupId, String artifactId, String version, String packaging, String name, String description) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("parentGroupId", parentGroupId);
		data.put("parentArtifactId", parentArtifactId);
		data.put("parentVersion", parentVersion);
		data.put("groupId", groupId);
		data.put("artifactId", artifactId);
		data.put("version", version);
		data.put("packaging", packaging);
		data.put("name", name);
		data.put("description", description);
		return FileService.replace(pomTemplatePath, data, StandardCharsets.UTF_8);
	}

	public static void addJavaAndMavenNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] prevNatures = description.getNatureIds();
		// The new array has two extra slots at the front and the old ids are shifted to start at
		// index 2, so existing natures [X] become [Java, Maven, X]. No check is made whether
		// either nature is already present.
		String[] newNatures = new String[prevNatures.length + 2];
		System.arraycopy(prevNatures, 0, newNatures, 2, prevNatures.length);
		newNatures[0] = JavaCore.NATURE_ID;
		newNatures[1] = "org.eclipse.m2e.core.maven2Nature";
		description.setNatureIds(newNatures);
		project.setDescription(description, monitor);
	}

	public static boolean isMavenPluginInstalled() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProjectNatureDescriptor natureDescriptor = workspace.getNatureDescriptor("org.eclipse.m2e.core.maven2Nature");
		// The workspace knows a nature only if some plugin declares it, so a missing m2e nature
		// descriptor is taken to mean m2e is not installed.
		if (natureDescriptor != null) {
			return true;
		}
		return false;
	}

	public static void launchUpdateProjectDialog() {
		/* Launch available Maven update dialog */
		Command updateProjectCommand = PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(
				"org.eclipse.m2e.core.ui.command.updateProject");
		// An empty SWT event serves as the trigger. A command that is undefined, disabled or has
		// no handler throws, and that failure is only logged.
		Event executeEvent = new Event();
        ExecutionEvent event = PlatformUI.getWorkbench().getService(IHandlerService.class).createExecutionEvent(updateProjectCommand, executeEvent);
        try {
			updateProjectCommand.executeWithChecks(event);
		} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
			logger.error(e.getMessage());
		}
	}
	
	public static IProject createMavenProject(boolean inWorkspace, IPath location, String artifactId) {
		IProject project = null;
		try {
			/* Retrieves the workspace root that will allow the project creation */
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			// In both branches the project is named after the artifactId. Inside the workspace it
			// gets the default location; otherwise a description points it at the given location.
			if (inWorkspace) {
				project = root.getProject(artifactId);
				project.create(null);
			} else {
				IProjectDescription description = workspace.newProjectDescription(artifactId);
				description.setLocation(location);
				project = root.getProject(artifactId);
				project.create(description, null);
			}
			// A newly created project is closed, so it must be opened before folders or natures
			// can be added.
			project.open(null);
		} catch (CoreException ex) {
			logger.error(ex.getMessage());
		}
		// The handle from getProject is already set when create or open throws. After a
		// CoreException the caller therefore still gets a non-null project that may not exist or
		// be open.
		return project;
	}

	public static boolean containsMavenDependencies(IJavaProject javaProject) {
		try {
			for (IClasspathEntry entry : javaProject.getRawClasspath()) {
				// True only means the m2e container entry is listed in the raw classpath. A
				// JavaModelException is logged and yields false, the same as no match.
				if ("org.eclipse.m2e.MAVEN2_CLASSPATH_CONTAINER".equals(entry.getPath().toString())) {
					return true;
				}
			}
		} catch (JavaModelException e) {
			logger.error(e.getMessage());
		}
		return false;
	}

	public static void showNoMavenPluginInstalledDialog() {
		MessageBox dialog = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				SWT.OK);
		dialog.setText(Messages.MavenProjectWizard_ProductName);
		dialog.setMessage(Messages.MavenProjectWizard_NoMavenPlugin);
		dialog.open();
	}
	
	public static IFolder createMavenHierarchy(IProject project, boolean createResourcesDirectory, IProgressMonitor monitor) throws CoreException {
		/* Creates required Maven projects hierarchy*/
		IFolder srcFolder = project.getFolder("src");
		// Each folder is created after its parent, because a folder can only be created inside an
		// existing one. If a folder already exists, its create throws and the folders made before
		// it remain.
		srcFolder.create(true, true, monitor);
		IFolder mainFolder = srcFolder.getFolder("main");
		mainFolder.create(true, true, monitor);
		IFolder javaFolder = mainFolder.getFolder("java");
		javaFolder.create(true, true, monitor);
		IFolder testFolder = srcFolder.getFolder("test");
		testFolder.create(true, true, monitor);
		IFolder testJavaFolder = testFolder.getFolder("java");
		testJavaFolder.create(true, true, monitor);
		if (createResourcesDirectory) {
			IFolder resourcesFolder = mainFolder.getFolder("resources");
			resourcesFolder.create(true, true, monitor);
		}
		// Returns src/main, not src/main/java, so callers build their paths below it.
		return mainFolder;
	}
}

package com.hp.lft.templates.tests;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

/**
 * Drives the wizards as a user does: opens them from the New-wizard registry, fills fields found by
 * their labels, presses buttons, and answers the dialogs they open.
 */
final class Ui {
	/** The folder of the SDK's jars that start.sh names. */
	static final String SDK = System.getenv("LFT_JAVA_SDK");

	/** A wizard dialog whose Next and Finish a test can press. */
	static final class Wizard extends WizardDialog {
		Wizard(IWorkbenchWizard wizard) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			setBlockOnOpen(false);
		}

		/** Presses Next once the UI thread's pending work enables it. */
		Wizard next() {
			waitUntil(getCurrentPage()::canFlipToNextPage);
			nextPressed();
			settle();
			return this;
		}

		/** Presses Finish once the UI thread's pending work enables it. */
		void finish() {
			waitUntil(getWizard()::canFinish);
			finishPressed();
			assertTrue("the wizard closed", getShell() == null);
		}

		@Override
		public IWizard getWizard() {
			return super.getWizard();
		}

		Composite page() {
			return (Composite) getCurrentPage().getControl();
		}
	}

	static Wizard open(String wizardId, IStructuredSelection selection) throws CoreException {
		return openById("com.hp.lft.templates." + wizardId, selection);
	}

	/** Opens any New wizard of the IDE, by its full id. */
	static Wizard openById(String wizardId, IStructuredSelection selection) throws CoreException {
		IWorkbenchWizard wizard = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(wizardId).createWizard();
		wizard.init(PlatformUI.getWorkbench(), selection);
		Wizard dialog = new Wizard(wizard);
		dialog.open();
		settle();
		return dialog;
	}

	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
		for (Control child : root.getChildren()) {
			if (type.isInstance(child) && test.test((T) child)) {
				return (T) child;
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text field that follows the label of that text. */
	static Text text(Composite root, String label) {
		Label labelControl = find(root, Label.class, l -> l.getText().replace("&", "").equals(label));
		Control[] siblings = labelControl.getParent().getChildren();
		for (int i = 0; i < siblings.length; i++) {
			if (siblings[i] == labelControl) {
				return (Text) siblings[i + 1];
			}
		}
		return null;
	}

	static void type(Composite root, String label, String value) {
		text(root, label).setText(value);
	}

	/** Checks a check box or radio button, as a click does. */
	static void select(Composite root, String buttonText, boolean selected) {
		Button button = find(root, Button.class, b -> b.getText().replace("&", "").equals(buttonText));
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, null);
	}

	/** Once a dialog of that type is open, hands its shell to the answer. */
	static void answer(Class<?> dialogType, Consumer<Shell> answer) {
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (dialogType.isInstance(shell.getData())) {
						answer.accept(shell);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	static void press(Shell shell, String buttonText) {
		find(shell, Button.class, b -> b.getText().replace("&", "").equals(buttonText)).notifyListeners(SWT.Selection,
				null);
	}

	static void waitUntil(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.timerExec(50, () -> {
				});
				display.sleep();
			}
		}
		assertTrue("waited in vain", condition.getAsBoolean());
	}

	/** Runs the UI thread's pending work, as it runs while a user reads the page before typing. */
	static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitUntil(() -> System.currentTimeMillis() >= end);
	}

	/**
	 * Checks the application model of that name: its .tsrx under the source folder, opened, and its
	 * class under appmodels, both in the package.
	 */
	static void assertApplicationModel(IProject project, String sourceFolder, String packageName, String name)
			throws CoreException, IOException {
		String folder = packageName.replace('.', '/');
		IFile model = project.getFile(sourceFolder + "/" + folder + "/" + name + ".tsrx");
		String content = read(model);
		assertTrue(content, content.contains("\"" + name + "\""));
		String source = read(project.getFile("appmodels/" + folder + "/" + name + ".java"));
		assertTrue(source, source.startsWith("package " + packageName + ";") && source.contains("public class " + name + " {"));
		assertOpened(model);
	}

	/** Waits for the file to open in the editor. */
	static void assertOpened(IFile file) {
		waitUntil(() -> {
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			return editor != null && file.equals(((IFileEditorInput) editor.getEditorInput()).getFile());
		});
	}

	static String read(IFile file) throws CoreException, IOException {
		assertTrue(file + " exists", file.exists());
		try (InputStream in = file.getContents()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/** A Java project with a source folder src and the JRE, as the New Java Project wizard makes. */
	static IJavaProject javaProject(String name) throws CoreException {
		IProject project = project(name);
		project.create(null);
		project.open(null);
		org.eclipse.core.resources.IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		project.getFolder("src").create(true, true, null);
		IJavaProject javaProject = JavaCore.create(project);
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")),
				JavaRuntime.getDefaultJREContainerEntry() }, project.getFullPath().append("bin"), null);
		return javaProject;
	}

	/** The raw classpath as its paths, one a line. */
	static String classpath(IJavaProject javaProject) throws CoreException {
		StringBuilder paths = new StringBuilder();
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			paths.append(entry.getPath()).append('\n');
		}
		return paths.toString();
	}

	private Ui() {
	}
}

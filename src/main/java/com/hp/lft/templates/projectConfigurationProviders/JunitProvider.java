/*
 * Supplies the JUnit choices a project wizard needs. Each template path method picks between a
 * LeanFT SDK variant and a Selenium variant from its flag, and addLibraries puts JUnit on the
 * project's classpath while reporting one unit of progress.
 */
package com.hp.lft.templates.projectConfigurationProviders;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.dialogs.ClasspathResolver;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;

public class JunitProvider implements TestingFrameworkProvider {
    private static ILeanFTLogger logger = Logger.getLogger(JunitProvider.class);

    @Override
    public String getPomWithParentFilePath(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "/maven/JunitPomWithParent.ftl" : "/maven/SeleniumJunitPomWithParent.ftl";
    }

    @Override
    public String getPomFilePath(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "/maven/JunitPom.ftl" : "/maven/SeleniumJunitPom.ftl";
    }

    @Override
    public String getTestTemplateName(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "junit/LeanFtTest.ftl" : "selenium/junit/SeleniumTest.ftl";
    }

    @Override
    public String getTestClassBaseTemplateName() {
        return "junit/UnitTestClassBase.ftl";
    }

    @Override
    public void addLibraries(IJavaProject javaProject, IProgressMonitor monitor) {
        monitor.setTaskName(Messages.TestItemWizard_AddingJunitToClasspath_Progress);

        try {
            // A CoreException is only logged, so the wizard carries on without JUnit on the
            // classpath. The monitor still receives its single unit of work, which keeps the
            // caller's progress total consistent.
            ClasspathResolver.addJUnitToClasspath(javaProject, monitor);
        } catch (CoreException e) {
            logger.error(e.getMessage());
        }
        monitor.worked(1);
    }

    /**
     * Left empty because no resource file is written for JUnit, unlike the TestNG provider's
     * testng.xml.
     */
    @Override
    public void addResourceFiles(IFolder resourcesFolder, String packageName, IProgressMonitor monitor) throws IOException, CoreException {
    }
}

/*
 * Supplies the TestNG choices for a project wizard, adds TestNG to the classpath and writes a
 * testng.xml into the resources folder. addResourceFiles first normalises the package name.
 * createTestNgXmlFile then fills the testng.ftl template through FileService.replace, with that
 * value under the key "package", and creates the file as UTF-8.
 */
package com.hp.lft.templates.projectConfigurationProviders;

import com.hp.lft.templates.Messages;
import com.hp.lft.templates.dialogs.ClasspathResolver;
import com.hp.lft.templates.services.FileService;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;

public class TestNgProvider implements TestingFrameworkProvider {
    private static ILeanFTLogger logger = Logger.getLogger(TestNgProvider.class);

    @Override
    public String getPomWithParentFilePath(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "/maven/TestNgPomWithParent.ftl" : "/maven/SeleniumTestNgPomWithParent.ftl";
    }

    @Override
    public String getPomFilePath(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "/maven/TestNgPom.ftl" : "/maven/SeleniumTestNgPom.ftl";
    }

    @Override
    public String getTestTemplateName(boolean isLeanFtSdk) {
        return isLeanFtSdk ? "testng/LeanFtTest.ftl" : "selenium/testng/SeleniumTest.ftl";
    }

    @Override
    public String getTestClassBaseTemplateName() {
        return "testng/UnitTestClassBase.ftl";
    }

    @Override
    public void addLibraries(IJavaProject javaProject, IProgressMonitor monitor) {
        monitor.setTaskName(Messages.TestItemWizard_AddingTestNGToClasspath_Progress);

        try {
            ClasspathResolver.addTestNGToClasspath(javaProject, monitor);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        monitor.worked(1);
    }

    @Override
    public void addResourceFiles(IFolder resourcesFolder, String packageName, IProgressMonitor monitor) throws IOException, CoreException {
        // Appends a separator only to a non-empty name: "tests.ui" becomes "tests.ui.", while an
        // empty package stays empty instead of turning into ".". A null name would throw here.
        packageName = packageName.isEmpty() ? packageName : packageName + ".";

        createTestNgXmlFile(resourcesFolder, packageName, "testng/testng.ftl", "testng.xml", monitor);
    }

    private IFile createTestNgXmlFile(IFolder resourcesFolder, String packageName,
                                      String templateFileName, String targetFileName, IProgressMonitor monitor)
            throws CoreException, IOException {
        // getFile only returns a handle, and nothing exists on disk until create runs below.
        IFile file = resourcesFolder.getFile(new Path(targetFileName));

        Map<String, String> data = new HashMap<>();
        data.put("package", packageName);
        InputStream inputStream = FileService.replace(templateFileName, data, StandardCharsets.UTF_8);

        // When the template yields no stream, no file is created, yet the handle is still
        // returned.
        if (inputStream != null) {
            file.create(inputStream, true, monitor);
            // Records UTF-8 as the file's workspace encoding, the same charset the template was
            // rendered with.
            file.setCharset(StandardCharsets.UTF_8.toString(), monitor);
            inputStream.close();
        }

        return file;
    }
}

/*
 * Checks that the JUnit and TestNG providers name templates that exist and fill as expected, and
 * that a missing template fails without side effects. Each template goes through fill, which sends
 * it to FileService.replace with a two-entry map and decodes the stream as UTF-8. The POM checks
 * cover both SDK choices, and the parent variant must carry the parent group id from the map. The
 * missing-template test first expects null from replace, then an IOException from createFile that
 * leaves no file in a new project.
 */
package com.hp.lft.templates.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lft.templates.projectConfigurationProviders.JunitProvider;
import com.hp.lft.templates.projectConfigurationProviders.TestNgProvider;
import com.hp.lft.templates.projectConfigurationProviders.TestingFrameworkProvider;
import com.hp.lft.templates.services.FileService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.junit.Test;

/**
 * The templates that the framework providers name, read through the bundle's class loader as the
 * wizards read them.
 */
public class TemplateTest {

	/**
	 * Only groupId and parentGroupId are supplied, so placeholders such as ${className} must come
	 * through as written, which the test-template check expects.
	 */
	static String fill(String template) throws Exception {
		Map<String, String> data = new HashMap<>();
		data.put("groupId", "com.acme");
		data.put("parentGroupId", "com.acme.parent");
		InputStream content = FileService.replace(template, data, StandardCharsets.UTF_8);
		// A null stream means the template was not found; the path is the message, so a failure
		// names the template.
		assertTrue(template, content != null);
		return new String(content.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void eachProviderNamesTemplatesThatExist() throws Exception {
		TestingFrameworkProvider[] providers = { new JunitProvider(), new TestNgProvider() };
		// The expected framework artifact is matched to the provider at the same index.
		String[] frameworks = { "<artifactId>junit</artifactId>", "<artifactId>testng</artifactId>" };
		for (int i = 0; i < providers.length; i++) {
			// true expects the LeanFT SDK standalone artifact in the POM, false expects
			// selenium-java.
			for (boolean sdk : new boolean[] { true, false }) {
				String sdkJar = sdk ? "<artifactId>com.hp.lft.sdk-standalone</artifactId>"
						: "<artifactId>selenium-java</artifactId>";
				String pom = fill(providers[i].getPomFilePath(sdk));
				// The POM without a parent must have no <parent> element.
				assertTrue(pom, pom.contains(frameworks[i]) && pom.contains(sdkJar) && !pom.contains("<parent>"));
				pom = fill(providers[i].getPomWithParentFilePath(sdk));
				// The parent POM must show the mapped parentGroupId, com.acme.parent, as a
				// groupId.
				assertTrue(pom, pom.contains(frameworks[i]) && pom.contains(sdkJar)
						&& pom.contains("<groupId>com.acme.parent</groupId>"));
				assertTrue(fill(providers[i].getTestTemplateName(sdk)).contains("class ${className}"));
			}
			// The base class template takes no SDK flag, so it is checked once per provider.
			assertTrue(fill(providers[i].getTestClassBaseTemplateName()).contains("class UnitTestClassBase"));
		}
	}

	@Test
	public void aMissingTemplateGivesNothing() throws Exception {
		assertNull(FileService.replace("/maven/NoSuchPom.ftl", new HashMap<>(), StandardCharsets.UTF_8));
		// createFile needs a real workspace file, so a Java project is made first.
		IFile file = Ui.javaProject("MissingTemplate").getProject().getFile("src/Missing.java");
		try {
			FileService.createFile(file, "NoSuchTemplate.ftl", null, "", null, StandardCharsets.UTF_8);
			fail("a file from a missing template");
		} catch (IOException e) {
			// Reaching the catch is the expected path; the failed call must not leave an empty
			// file behind.
			assertFalse("an empty file was left", file.exists());
		}
	}
}

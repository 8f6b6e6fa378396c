/*
 * Static helpers for generating files from classpath templates and for finding files by name.
 * replace loads a template, substitutes variables through StringReplaceHelper and returns the
 * result as an in-memory stream, or null if reading fails. createFile adds the package declaration
 * to the variables, calls replace, writes the stream to a workspace file and sets that file's
 * charset. searchFile is independent of the other two and looks up a file name in a directory by
 * regex.
 */
package com.hp.lft.templates.services;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.StringReplaceHelper;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class FileService {
    private static ILeanFTLogger logger;
    static {
        logger = Logger.getLogger(FileService.class);
        logger.debug("initialize the configurator");
    }
    /**
     * Returns null instead of throwing on an IOException, so callers must check for null, as
     * createFile does.
     */
    public static InputStream replace(String templateName, Map<String, String> data, Charset fileEncoding) {
        try{
            InputStream inputStream = FileService.class.getClassLoader().getResourceAsStream(templateName);
            String replacedContent = StringReplaceHelper.replaceVarsInTemplate(inputStream, data, fileEncoding);
            // The text is encoded with the same charset used to read the template, matching the
            // charset createFile then sets on the file.
            return new ByteArrayInputStream(replacedContent.getBytes(fileEncoding));
        }
        catch(IOException ex){
            logger.error("Failed to read and replace template ",ex);
            return null;
        }
    }

    /**
     * packageName must not be null, since trim is called on it. For example, "a.b" yields "package
     * a.b;", while an empty or whitespace-only name yields an empty statement for the default
     * package. A non-null data map is changed in place by adding the "package" key.
     */
    public static void createFile(IFile file, String templateName, Map<String, String> data, String packageName, IProgressMonitor monitor, Charset fileEncoding) throws CoreException,IOException{
        String packageStatement = "";
        if (packageName.trim().length() > 0) {
            packageStatement = String.format("package %s;", packageName);
        }
        if(data == null)
        {
            data = new HashMap<>();
        }
        data.put("package", packageStatement);
        InputStream inputStream = replace(templateName, data, fileEncoding);
        if (inputStream == null)
            throw new IOException("Failed to read the template " + templateName);
        file.create(inputStream,true, monitor);
        // The charset is recorded after the content is written; the bytes were already encoded
        // with the same charset.
        file.setCharset(fileEncoding.toString(),monitor);
        inputStream.close();

    }
    /**
     * Returns only the name, not the path, of a regular file whose whole name matches the regex;
     * directories are skipped. It returns null when the path is null, is not a readable directory,
     * or holds no match. With several matches, the result depends on listFiles order, which is
     * unspecified.
     */
    public static String searchFile(String fileNamePattern, String pathToSearchIn){
        File folder;
        try{
            folder = new File(pathToSearchIn);
        }
        catch (Exception e){
            return null;
        }

        File[] listOfFiles = folder.listFiles();

        if (listOfFiles==null)
            return null;
        for (File file : listOfFiles){
            if (file.isFile())
            {
                String fileName = file.getName();
                Pattern p = Pattern.compile(fileNamePattern);
                Matcher m = p.matcher(fileName);
                if (m.matches())
                    return fileName;
            }
        }
        return null;
    }
}

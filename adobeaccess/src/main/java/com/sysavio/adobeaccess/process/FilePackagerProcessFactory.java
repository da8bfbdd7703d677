package com.sysavio.adobeaccess.process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Creates instances of the Encrypt DRM File External Process. 
 */
public class FilePackagerProcessFactory {
    // Parameter names of the DRM File Encrypter
    private static final String COMMON_KEY_PARAMETER = "common-key";
    private static final String BITRATE_PARAMETER = "bitrate";
    private static final String MANIFEST_FILE_PARAMETER = "manifest-file";
    private static final String CONFIGURATION_FILE_PARAMETER = "conf-file";
    private static final String OUTPUT_PATH_PARAMETER = "output-path";
    private static final String CONTENT_ID_PARAMETER = "content-id";
    private static final String INPUT_FILE_PARAMETER = "input-file";
    private static final String POLICY_FILE_PARAMETER = "policy-file";
    private static final String ARGUMENT_PREFIX = "--";
    
    public static final String FILE_PACKAGER_PATH_PROPERTY = "filePackager.path";
    
    /**
     * Constructor.
     * @param properties Configuration properties.
     */
    public FilePackagerProcessFactory(Properties properties) {
        if (properties == null) {
            throw new IllegalArgumentException("Properties file is invalid.");
        }
        // Get the parameters from the  properties
        filePackagerPath = properties.getProperty(FILE_PACKAGER_PATH_PROPERTY);
        if (filePackagerPath == null || filePackagerPath.isEmpty() || 
            !new File(filePackagerPath).exists()) {
            throw new IllegalArgumentException("filePackager.path property is not valid.");
        }
    }
    
    /**
	 * 
	 * @return The path of the encrypter file packager.
	 */
    public String getFilePackagerPath() {
        return filePackagerPath;
    }
    
    /**
     * Encrypts a packaged file.
     * @param contentId Content ID of the content.
     * @param inputFile Original file to be encrypted.
     * @param outputPath Output path where the new encrypted file will be located.
     * @param configurationFile Configuration file used for the encrypter.
     * @param manifestFile DRM Manifest file.
     * @param bitrate Bit rate of the file packaged.
     * @param commonKey Common key used.
     * @param policyFile A policy file.
     * @return ProcessBuilder that encrypts the file.
     */
    public ProcessBuilder getProcessBuilder(String contentId, String inputFile, String outputPath, 
            String configurationFile, String manifestFile, String bitrate, String commonKey, String policyFile) {
        // Check that the input parameters satisfy the minimum requirements.
        if (isEmpty(inputFile)) {
            throw new IllegalArgumentException("inputFile is empty");
        }
        if (isEmpty(outputPath)) {
            throw new IllegalArgumentException("outputPath is empty");
        }
        // Build the process command.
        List<String> commandTokens = new ArrayList<String>(); 
        // Add the name of the process to be executed. 
        commandTokens.add(filePackagerPath);
        // Add the parameters.
        addArgument(commandTokens, CONTENT_ID_PARAMETER, contentId);
        addArgument(commandTokens, INPUT_FILE_PARAMETER, inputFile); 
        addArgument(commandTokens, OUTPUT_PATH_PARAMETER, outputPath); 
        addArgument(commandTokens, CONFIGURATION_FILE_PARAMETER, configurationFile); 
        addArgument(commandTokens, MANIFEST_FILE_PARAMETER, manifestFile); 
        addArgument(commandTokens, BITRATE_PARAMETER, bitrate); 
        addArgument(commandTokens, COMMON_KEY_PARAMETER, commonKey); 
        addArgument(commandTokens, POLICY_FILE_PARAMETER, policyFile); 
        // Return the process to be executed.
        return new ProcessBuilder(commandTokens);
    }
    
    /*
     * Private methods
     */
    
    private void addArgument(List<String> commandTokens, String name, String value) {
        if (!isEmpty(value)) {
            commandTokens.add(getArgumentString(name, value));
        }            
    }    
    
    private static String getArgumentString(String name, Object value) {
        return ARGUMENT_PREFIX + name + "=" + value; 
    }
    
    private boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
    
    /*
     * Instance variables
     */
    public String filePackagerPath;
}

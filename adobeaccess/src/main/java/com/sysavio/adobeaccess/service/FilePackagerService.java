/*
 * Exposes a packaging call that runs an external packager program and reports what it printed.
 * Each call gets a ProcessBuilder from a FilePackagerProcessFactory, which is built on first use
 * from the service.properties classpath resource and then kept on this instance. The process is
 * started, its standard output is drained on the calling thread and its standard error on a second
 * thread, and then the exit code is awaited. Exit code zero yields a success result with standard
 * output; any other code yields an error result with both streams.
 */
package com.sysavio.adobeaccess.service;

import com.sysavio.adobeaccess.process.FilePackagerProcessFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.ws.rs.WebApplicationException;

import org.apache.log4j.Logger;

public class FilePackagerService implements IFilePackagerService {

	public FilePackagerService() {
		
	}
	
	@Override
	public FilePackagerResult packageContent(String contentId,
	                                         String inputFile,
	                                         String outputPath,
	                                         String configurationFile,
	                                         String manifestFile,
	                                         String bitrate,
	                                         String commonKey,
	                                         String policyFile) {
		// Only IOException is turned into WebApplicationException here. The factory's
		// IllegalArgumentException, for an empty inputFile or outputPath or an unusable
		// filePackager.path, passes up unchanged.
		try {
        	ProcessBuilder filePackagerProcess = filePackagerProcessFactory().
                getProcessBuilder(contentId, inputFile, outputPath, configurationFile, 
                		manifestFile, bitrate, commonKey, policyFile);
        	return executeProcess(filePackagerProcess);
        } catch (IOException e) {
            logger.error(e);
            throw new WebApplicationException();
        }
	}

    private FilePackagerResult executeProcess(ProcessBuilder processBuilder) throws IOException {
    	// Create the process
    	Process process = processBuilder.start();
    	// Closing standard input lets the packager see end of input at once if it reads from it.
    	process.getOutputStream().close();
    	// Read the error output while the process output is read, so that neither pipe fills up
    	FutureTask<String> errorReader = new FutureTask<String>(() -> readOutput(process.getErrorStream()));
    	new Thread(errorReader).start();
    	// Read the process output
    	String output = readOutput(process.getInputStream());
    	// Wait for the error output and the exit status
    	String error;
    	int exitValue;
    	try {
    		// get() returns only after standard error reaches end of stream; an IOException raised
    		// on that thread arrives wrapped in ExecutionException.
    		error = errorReader.get();
    		exitValue = process.waitFor();
    	} catch (InterruptedException | ExecutionException e) {
    		throw new IOException(e);
    	}
    	// Return the result
    	if (exitValue == 0) {
         	return FilePackagerResult.newSuccessResult(output);
        }
        return FilePackagerResult.newErrorResult(output, error);
		
	}

	private String readOutput(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset. Every line, the last included, gets a
        // trailing newline, so lines a and b give "a\nb\n" and an empty stream gives "".
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;  
        try {
            while ((line = br.readLine()) != null) {  
              sb.append(line).append("\n");    
            } 
        } finally {
            br.close();
        }
        return sb.toString();		
	}

	private FilePackagerProcessFactory filePackagerProcessFactory() { 
    	// The field is set only after the constructor succeeds, so a bad configuration throws on
    	// this call and is read again on the next.
    	if (filePackagerProcessFactoryInstance == null) {
    		filePackagerProcessFactoryInstance = 
    				new FilePackagerProcessFactory(getConfigurationProperties());    		
    	}
    	return filePackagerProcessFactoryInstance;
    }

    private Properties getConfigurationProperties() {
        // The class loader resolves this name from the root of the classpath.
        InputStream is = getClass().getClassLoader().
            getResourceAsStream(SERVICE_PROPERTIES_FILE);
        if (is == null) { 
            logger.error(PROPERTIES_ERROR_MESSAGE);
            throw new WebApplicationException();
        } 
        Properties properties = new Properties();
        try (InputStream stream = is) {
            properties.load(stream);
        } catch (Exception e) {
            logger.error(PROPERTIES_ERROR_MESSAGE);
            throw new WebApplicationException();
        }
        return properties;
    }   
    
    /*
     * Private static final variables
     */
    
    private static final String PROPERTIES_ERROR_MESSAGE = "It was not possible to get the configuration " + 
        "properties file for the File Packager Service";
    private static final String SERVICE_PROPERTIES_FILE = "service.properties";    
    private static final Logger logger = Logger.getLogger(FilePackagerService.class);
    
    /*
     * Private instance variables
     */
    
    private FilePackagerProcessFactory filePackagerProcessFactoryInstance = null;
    
    
	
}

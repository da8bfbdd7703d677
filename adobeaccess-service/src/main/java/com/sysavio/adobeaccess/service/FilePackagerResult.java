/*
 * Carries the outcome of a packager run as a JAXB-bindable bean holding a success flag, output
 * text and error message. Callers build it through the two factory methods, while the public
 * no-argument constructor and setters let JAXB create and fill instances.
 */
package com.sysavio.adobeaccess.service;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FilePackagerResult {
    
    private boolean succeeded;
    private String output;
    private String errorMessage;
    
    /**
     * JAXB needs this no-argument constructor to create an instance before calling the setters.
     */
    public FilePackagerResult(){
        
    }
    
    private FilePackagerResult(boolean succeeded, String output, String errorMessage) {
        this.succeeded = succeeded;
        this.output = output;
        this.errorMessage = errorMessage;
    }
    
    /**
     * On failure the output field still holds the packager's output, beside its error message.
     */
    public static FilePackagerResult newErrorResult(String output, String errorMessage) {
        return new FilePackagerResult(false, output, errorMessage);
    }
    
    public static FilePackagerResult newSuccessResult(String outputMessage) {
        // A success result always has a null error message.
        return new FilePackagerResult(true, outputMessage, null);
    }
    
    public String getOutput() {
        return output;
    }
    
    public boolean isSucceeded() {
        return succeeded;
    }
    
    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
    
    public void setOutput(String output) {
        this.output = output;
    }
    
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }    
    
    /**
     * Returns the same flag as isSucceeded.
     */
    public boolean succeeded() {
        return this.succeeded;
    }
}

/*
 * Calls the file packager web service with one HTTP GET per request, using a Jersey client. The
 * base URL gets a packageContent path segment and one query parameter for each non-null argument,
 * and the response body is read into a FilePackagerResult.
 */
package com.sysavio.adobeaccess.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sysavio.adobeaccess.service.FilePackagerResult;

import java.net.URL;

/**
 * The Adobe Access File Packager Web Service client.
 * 
 */
public class FilePackagerClient {
	private static final String POLICY_FILE = "policyFile";
	private static final String COMMON_KEY = "commonKey";
	private static final String BITRATE = "bitrate";
	private static final String MANIFEST_FILE = "manifestFile";
	private static final String CONFIGURATION_FILE = "configurationFile";
	private static final String OUTPUT_PATH = "outputPath";
	private static final String INPUT_FILE = "inputFile";
	private static final String CONTENT_ID = "contentId";
	private static final String PACKAGE_CONTENT_METHOD_NAME = "packageContent";
	
	private URL url;
	
	/**
	 * A null URL is refused at construction, so packageContent can rely on it.
	 */
	public FilePackagerClient(URL url) {
		if (url == null) {
			throw new IllegalArgumentException("Invalid connection URL");
		}
		this.url = url;
	}
	
	public FilePackagerResult packageContent(String contentId, String inputFile, String outputPath, String configurationFile, String manifestFile, String bitrate, String commonKey, String policyFile) {
		// A new Jersey Client is created on every call.
		WebResource resource = Client.create().resource(url.toExternalForm()).path(PACKAGE_CONTENT_METHOD_NAME);
		// WebResource.queryParam returns a new resource rather than changing this one, so each
		// result is reassigned.
		resource = addQueryParam(resource, CONTENT_ID, contentId);
		resource = addQueryParam(resource, INPUT_FILE, inputFile);
		resource = addQueryParam(resource, OUTPUT_PATH, outputPath);
		resource = addQueryParam(resource, CONFIGURATION_FILE, configurationFile);
		resource = addQueryParam(resource, MANIFEST_FILE, manifestFile);
		resource = addQueryParam(resource, BITRATE, bitrate);
		resource = addQueryParam(resource, COMMON_KEY, commonKey);
		resource = addQueryParam(resource, POLICY_FILE, policyFile);
		return resource.get(FilePackagerResult.class);
	}
	
	/**
	 * Null values are left out of the query entirely rather than sent as text; other values are
	 * sent via toString.
	 */
	private WebResource addQueryParam(WebResource resource, String key, Object value) {
		if (value == null) {
			return resource;
		}
		
		return resource.queryParam(key, value.toString());
	}
	

}

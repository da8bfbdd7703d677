package com.sysavio.adobeaccess.service;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/adobeAccess")
public interface IFilePackagerService {
	
	@GET
    @Produces("application/xml")
	@Path("/packageContent")
    public FilePackagerResult packageContent(
    		@QueryParam("contentId") String contentId,//the ID of the particular title provided with the content.
    		@QueryParam("inputFile") String inputFile,//the full path to the media file to be packaged.
    		@QueryParam("outputPath") String outputPath,//the full path to the output directory.
    		@QueryParam("configurationFile") String configurationFile,//specifies the encryption settings and rules.
    		@QueryParam("manifestFile") String manifestFile,//the full path to the DRM Access Manifest file.
    		@QueryParam("bitrate") String bitrate,//the bitrate of the media to be packaged.
    		@QueryParam("commonKey") String commonKey,//the common key.
    		@QueryParam("policyFile") String policyFile );// a policy file.
	
	
}

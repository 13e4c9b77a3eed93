/*
 * Binds the startup argument array under the name ZEROC:SYSTEM:ARGS and requests static injection
 * of StageInit, whose static method receives that array, the global configuration map and the
 * init-stage registry and adds a Runnable to the registry.
 */
package com.fenlerel.mwsp.guice;

import com.fenlerel.mwsp.service.zeroc.ZerocIceService;
import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZerocIceModule extends AbstractModule{
	private static final Logger logger = LoggerFactory.getLogger(ZerocIceModule.class);

	private String[] Args;
	
	public ZerocIceModule(String[] Args) {
		this.Args = Args;
	}
	
    @Override
    protected void configure() {
        // The array given to the constructor is bound as it is, so every injection point shares
        // that one array; Guice refuses a null instance, so a null Args makes injector creation
        // fail.
        bind(String[].class)
        	.annotatedWith(Names.named("ZEROC:SYSTEM:ARGS"))
        	.toInstance(Args);
        
    	requestStaticInjection(StageInit.class);
    }
    
    public static final class StageInit {

        private StageInit() {}
    	
        @Inject
        public static void applyZerocInitHandler(
        		@InitStage IStageActionRegistry startupRegistry, 
                @Named("ZEROC:SYSTEM:ARGS") final String[] Args,
                @Named("APP.GLOBAL.CONF") ImmutableMap<String, String> conf) {

        	startupRegistry.addAction(new Runnable() {
				
				@Override
				public void run() {
				}
			});
        }
        
        /**
         * Passes the stored arguments to ZerocIceService.main with the name iceservice, so run
         * returns only once that call returns.
         */
        private static final class ZerocExecuteThread implements Runnable {
        	private ZerocIceService iceApp;
        	private String[] Args;
        	public ZerocExecuteThread(ZerocIceService iceApp,final String[] Args) {
        		this.iceApp = iceApp;
        		this.Args = Args;
        	}
			@Override
			public void run() {
				//启动ZeroC的App
				iceApp.main("iceservice", Args);
			}
        }
    }
}

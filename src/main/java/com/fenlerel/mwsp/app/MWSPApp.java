/*
 * Starts the application through AppLauncher and keeps it alive until a "proc" file in the user
 * directory disappears. doStart initializes MyAppService, waits for the socket service to run,
 * then starts a RESTful server with CORS handling; any failure marks the application failed. main
 * writes the proc file and a scheduled task checks for it every 2 seconds; when it is gone the
 * task hands true to _stopQ, on which main blocks before stopping the application, waiting for it
 * to end, deleting proc and exiting. dropProc triggers the same shutdown by deleting the file, or
 * by offering to the queue directly if deletion fails.
 */
package com.fenlerel.mwsp.app;

import com.fenlerel.mwsp.guice.AppServiceModule;
import com.fenlerel.mwsp.guice.MyWebServiceModule;
import com.fenlerel.mwsp.guice.ZerocIceModule;
import com.fenlerel.mwsp.resteasy.handle.CorsHeadersChannelHandler;
import com.fenlerel.mwsp.resteasy.handle.OPTIONHandler;
import com.fenlerel.mwsp.service.MyAppService;
import com.fenlerel.mwsp.service.appSocket.AppSocketService;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.mumu.webbase.resteasy.RestfulServer;
import com.my.mycommon.application.AppLauncher;
import com.my.mycommon.application.ApplicationSupport;

import io.netty.channel.ChannelHandler;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主类
 */
public class MWSPApp extends ApplicationSupport {

	private static final Logger logger = LoggerFactory.getLogger(MWSPApp.class);

	/**
	 * Set by main once the launcher has run; the monitor task reaches _stopQ through it.
	 */
	public static MWSPApp theApp = null;
	
	/**
	 * Comma-separated configuration files handed to the launcher through --app_conf.
	 */
	private static final String ALL_SERVICE_RPC_CONFS = "global.conf.xml,redis/redis.conf.xml";
	
	private static final String[] DEFAULT_ARGS = new String[] { "--app_class=" + MWSPApp.class.getName(),

	"--app_conf=" + ALL_SERVICE_RPC_CONFS };
	
    private RestfulServer            _restfulProcess;
	
    @Inject AppSocketService _appSocketService;
    /**
     * A SynchronousQueue offer only succeeds while another thread is blocked in take, which is
     * what main does after starting the monitor.
     */
    private final SynchronousQueue<Boolean> _stopQ = new SynchronousQueue<>();
    
	/**
	 * _args is the static field that main assigns first; ZerocIceModule receives whatever it holds
	 * when this constructor runs.
	 */
	public MWSPApp() {
		addModule(new AppServiceModule());
		addModule(new MyWebServiceModule());
		addModule(new ZerocIceModule(_args));		
	}
	
	/**
	 * Writes "1" to proc and exits with -1 if that fails; the first existence check runs 2 seconds
	 * later and each later one 2 seconds after the previous finishes.
	 */
	private void writeOutAndMonitorProcFile(){
		File D_user = SystemUtils.getUserDir();
		final File F_proc = new File(D_user, "proc");
        try {
            logger.info("写出并监控文件 "+F_proc.getAbsolutePath());
            FileUtils.writeStringToFile(F_proc, "1");
        }catch (Exception ex){
            logger.error(ex.getMessage(), ex);
            System.exit(-1);
        }

        //开始监控
        final ScheduledExecutorService es = Executors.newScheduledThreadPool(1);
        es.scheduleWithFixedDelay(new Runnable() {
                @Override public void run() {
                    if(!F_proc.exists()){
                        logger.info("文件 "+F_proc.getAbsolutePath()+" 被删除，准备停服");
                        theApp._stopQ.offer(true);
                        // Stops the scheduler so a deleted file produces only one stop signal.
                        es.shutdown();
                    }
                };
        }, 2, 2, TimeUnit.SECONDS);
	}
	
	public void dropProc() throws Exception {
        final File D_user = SystemUtils.getUserDir();
        final File F_proc = new File(D_user, "proc");
		if(F_proc.isFile() && F_proc.exists()){
			// If proc cannot be removed the monitor would never notice a change, so the stop is
			// signalled directly instead.
			if(!F_proc.delete()) {
				logger.error("proc 文件删除失败, 无法正常停服");
				_stopQ.offer(true);
			}
		}else {
			logger.error("proc 不是文件或该文件不存在");
		}
	}	

	/**
	 * Order matters: the service is initialized, the socket service must be running, then the REST
	 * server starts. A missing or non-numeric port makes parseInt throw, which is caught like any
	 * other failure, and super.doStart is then skipped.
	 */
	@Override
	protected void doStart() {		
		final Injector injector = _launcher.getInjector();
		//resource rest 启动
        String port = conf.get("port");
        String ip = conf.get("ip");
		try {
			MyAppService iservice = injector.getInstance(MyAppService.class);
			iservice.init();
			_appSocketService.startAsync().awaitRunning();
			// Origins come from cors.origins split on commas, trimmed, with empties dropped; "
			// a.com, ,b.com" gives {a.com, b.com}, and a missing key gives an empty set. The same
			// handler is shared with OPTIONHandler.
			CorsHeadersChannelHandler cors = new CorsHeadersChannelHandler(ImmutableSet.copyOf(
					Splitter.on(',').trimResults().omitEmptyStrings().split(conf.getOrDefault("cors.origins", ""))));
	        _restfulProcess = new RestfulServer(ip, Integer.parseInt(port),
	        		"Authorization",injector,new ChannelHandler[]{cors,new OPTIONHandler(cors)});
			_restfulProcess.startAsync().awaitRunning();
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailed(e);
			return;
		}	
		super.doStart();
	}

	@Override
	protected void doStop() {
		//关闭socketService
		_appSocketService.stopAsync();
		_restfulProcess.stopAsync();
		super.doStop();
	}
	
	/**
	 * Application configuration injected by name; doStart reads port, ip and cors.origins from it.
	 */
	@Inject
	@Named("APP.GLOBAL.CONF")
	ImmutableMap<String, String> conf;

    /**
     * Static so doStart can reach the injector built by the launcher that main created.
     */
    static  AppLauncher _launcher = null;	
    private static String[] _args = null;
    /**
     * Order matters. Set _args, run the launcher (a failed start exits with -1), then wait until the proc file is deleted. Next,
     * request a stop and poll once a second until the application is no longer running. Finally,
     * remove the proc file and exit with 0.
     */
    public static void main(final String[] args) throws Exception {
        _args = args;
        _launcher  = new AppLauncher(DEFAULT_ARGS);
        try {
            _launcher.run();
        } catch (Exception ex) {
            // the application failed to start: exit with -1, as when proc cannot be written
            logger.error(ex.getMessage(), ex);
            System.exit(-1);
        }
        theApp = (MWSPApp)_launcher.getApplication();
        System.gc();
        theApp.writeOutAndMonitorProcFile();
        try {
            // take blocks until a stop signal arrives; if it throws, the error is logged and main
            // still goes on to the waiting loop.
            if (Boolean.TRUE.equals(theApp._stopQ.take())) {
                logger.info("执行停服过程");
                _launcher.getApplication().stopAsync();

            }
        }catch (Exception ex){
            logger.error(ex.getMessage(), ex);
        }

        try{
            logger.info("先关闭");
            while(_launcher.getApplication().isRunning()){
                Thread.sleep(1000);
            }
            theApp.dropProc();
            System.exit(0);
        }catch (Exception ex){
            logger.error(ex.getMessage(), ex);
        }
    }		
}

/*
 * Handles the page's "shareTo" call by parsing its JSON into a reused ShareContent and then acting
 * on "type". Social types build a Sharer and go through socialShare, while types "0" and "6" only
 * store extra fields. The return is a JSON string with code "0" for an accepted type and "-1"
 * otherwise. socialShare fills blanks with defaults and runs the share on the UI thread, reporting
 * failure or cancel as a toast. Because shareContent lives across calls, fields a call does not
 * set, such as linkUrl, shareTo and bbsContent, keep their earlier values.
 */
package com.eldavik.gmp.zz.webview.jsBridge.jsapi;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.eldavik.gmp.zz.R;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseJsExecutor;
import unnamed.Logger;
import unnamed.ShareCallback;
import unnamed.ShareFactory;
import unnamed.Sharer;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class ShareJsExecutor extends BaseJsExecutor
{

	private static final String KEY_TYPE = "type";
	private static final String KEY_TEXT = "text";
	private static final String KEY_IMAGES = "images";
	private static final String KEY_URL = "url";
	private static final String KEY_TITLE = "title";

	public static final String SHARE_WEIXIN = "1"; // 微信好友
	public static final String SHARE_WEIXINCIRCLE = "2"; // 微信朋友圈
	public static final String SHARE_SINAWB = "3"; // 新浪微博
	public static final String SHARE_QQ = "4"; // QQ
	public static final String SHARE_QZONE = "5"; // QQ空间
	public static final String SHARE_IMNEW = "6"; // 信息
	public static final String SHARE_CLASSCIRCLE = "0";// 校友圈分享

	public static final String SHARE_DEFAULT = "-1";
	/** 默认分享内容 **/
	private String defaultShareText = "用完美校园，赢好礼";
	private static final String KEY_BBS_CONTENT = "bbsContent";
	private static final String KEY_LINK_URL = "linkUrl";// 分享链接url
	private static final String KEY_LINK_TYPE = "linkType";// 分享链接类型
	private static final String KEY_SHARE_TO = "shareTo";// 分享到
	private ShareContent shareContent;

	public ShareJsExecutor(WebView webView)
	{
		super(webView);
	}

	@Override
	protected String getMethodValue(Context context, String methodName, String methodParams)
	{
		Logger.debug("---js api share调用参数:" + methodParams);

		// Created on the first call and reused by every later one.
		if (shareContent == null)
		{
			shareContent = new ShareContent();
		}
		// The method name must be exactly "shareTo"; any other name gets the parameter-error
		// response at the end.
		if (!TextUtils.isEmpty(methodName) && methodName.equals("shareTo"))
		{
			try
			{
				if (!TextUtils.isEmpty(methodParams))
				{
					JSONObject json = JSONObject.parseObject(methodParams);
					String type = json.getString(KEY_TYPE);
					String text = json.getString(KEY_TEXT);
					String imgs = json.getString(KEY_IMAGES);
					String url = json.getString(KEY_URL);
					String title = json.getString(KEY_TITLE);
					List<ShareImgUrl> imgList = JSONObject.parseArray(imgs, ShareImgUrl.class);
					shareContent.setText(text);
					shareContent.setImagesUrl(imgList);
					shareContent.setUrl(url);
					shareContent.setTitle(title);
					// Text, images, url and title are already stored by this point, even when an
					// empty type then leads to the failure response.
					if (!TextUtils.isEmpty(type))
					{
						
						// 检测用户登陆
						UserManager.checkLogin();
						// Types "0" and "6" only store fields and call no Sharer, yet they still
						// return code "0".
						if (type.equals(SHARE_WEIXIN))
						{
							// 微信好友
							socialShare(ShareFactory.createWeixinShare(getContext()));
						}
						else if (type.equals(SHARE_WEIXINCIRCLE))
						{
							// 微信朋友圈
							socialShare(ShareFactory.createWeixinCircleShare(getContext()));
						}
						else if (type.equals(SHARE_CLASSCIRCLE))
						{
							// 校友圈
							String linkUrl = json.getString(KEY_LINK_URL);
							String bbsContent = json.getString(KEY_BBS_CONTENT);
							// getIntValue yields 0 when the key is missing, so an absent "shareTo"
							// or "linkType" is stored as 0.
							int shareTo = json.getIntValue(KEY_SHARE_TO);
							int linkType = json.getIntValue(KEY_LINK_TYPE);
							shareContent.setLinkUrl(linkUrl);
							shareContent.setBbsContent(bbsContent);
							shareContent.setLckShareType(linkType);
							shareContent.setShareTo(shareTo);

						}
						else if (type.equals(SHARE_SINAWB))
						{
							// 新浪微博
							socialShare(ShareFactory.createSinaWeiboShare(getContext()));
						}
						else if (type.equals(SHARE_QQ))
						{
							// QQ
							socialShare(ShareFactory.createQqShare(getContext()));
						}
						else if (type.equals(SHARE_QZONE))
						{
							// qq空间
							socialShare(ShareFactory.createQzoneShare(getContext()));
						}
						else if (type.equals(SHARE_IMNEW))
						{
							// 信息
							shareContent.setBbsContent(json.getString(KEY_BBS_CONTENT));
						}
						else
						{
							// An unknown type, for example "7", returns the parameter error
							// without sharing.
							return "{\"code\":\"-1\", \"message\":\"分享参数不正确\"}";
						}
						// Code "0" is returned as soon as the share is queued on the UI thread,
						// before the Sharer reports any outcome.
						return "{\"code\":\"0\", \"message\":\"成功\"}";
					}
				}
			}
			catch (Exception e)
			{
				// A parse error or any other exception is only logged, and control falls through
				// to the failure response.
				Logger.error(e.getMessage());
			}
			// Reached after an empty type or params, and after a caught exception. The page
			// receives code -1 in these cases.
			return "{\"code\":\"-1\", \"message\":\"分享失败\"}";
		}

		// Reached for every method name other than "shareTo".
		return "{\"code\":\"-1\", \"message\":\"分享参数不正确\"}";

	}

	/**
	 * Builds what is shared with fallbacks. An empty title becomes the app name, and a null url
	 * becomes "". A null text becomes defaultShareText, but an empty text is kept. With no images
	 * the image is the share_logo resource id, otherwise the first image's URL string.
	 */
	public void socialShare(final Sharer sharer)
	{
		// 获取分享标题
		String shareTitle = "";
		if (!TextUtils.isEmpty(shareContent.getTitle()))
		{
			shareTitle = shareContent.getTitle();
		}
		else
		{
			shareTitle = getContext().getResources().getString(R.string.app_name);
		}
		// 获取链接地址
		String shareUrl = "";
		if (shareContent.getUrl() == null)
		{
			shareUrl = "";
		}
		else
		{
			shareUrl = shareContent.getUrl();
		}
		// 获取分享内容
		String shareText = "";
		if (shareContent.getText() == null)
		{
			shareText = defaultShareText;
		}
		else
		{
			shareText = shareContent.getText();
		}
		// 获取图片
		Object image = R.drawable.share_logo;// 默认为分享图标
		// image is typed as Object because it holds either an int drawable id or a String URL;
		// with two images, only the first one's URL is used.
		if (shareContent.getImagesUrl() == null || shareContent.getImagesUrl().size() <= 0)
		{
			image = R.drawable.share_logo;
		}
		else
		{
			// 多张分享图片，只处理第一张图片
			image = shareContent.getImagesUrl().get(0).getUrl();
		}

		// The values are fixed here, before the UI thread runs, so later changes to shareContent
		// do not alter this share.
		final unnamed.ShareContent shareInfo = new unnamed.ShareContent(shareTitle, shareText, image, shareUrl);
		// share runs on the UI thread. Success stays silent, while failure and cancel show a
		// toast.
		getContext().runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				sharer.share(shareInfo, new ShareCallback()
				{
					@Override
					public void onSuccess()
					{

					}

					@Override
					public void onFailure(String message)
					{
						ToastUtil.show(getContext(), message);
					}

					@Override
					public void onCancel()
					{
						ToastUtil.show(getContext(), "取消分享");
					}
				});
			}
		});

	}



	@Override
	public String getBinderName()
	{
		return "wanxiao_share";
	}

	/**
	 * Mutable holder for the most recent parsed share request, filled by getMethodValue and read
	 * by socialShare.
	 */
	public class ShareContent implements Serializable
	{
		String title;
		String url;
		String text;
		List<ShareImgUrl> imagesUrl;
		String linkUrl;// 分享链接地址
		/**
		 * Taken from the page's "shareTo" key, or 0 when that key is absent.
		 */
		int shareTo;// 分享到
		String bbsContent;
		/**
		 * Set from the page's "linkType" key.
		 */
		int lckShareType;// 分享链接类型

		public int getLckShareType()
		{
			return lckShareType;
		}

		public void setLckShareType(int lckShareType)
		{
			this.lckShareType = lckShareType;
		}

		public int getShareTo()
		{
			return shareTo;
		}

		public void setShareTo(int shareTo)
		{
			this.shareTo = shareTo;
		}

		public String getLinkUrl()
		{
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl)
		{
			this.linkUrl = linkUrl;
		}

		public String getBbsContent()
		{
			return bbsContent;
		}

		public void setBbsContent(String bbsContent)
		{
			this.bbsContent = bbsContent;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public String getText()
		{
			return text;
		}

		public void setText(String text)
		{
			this.text = text;
		}

		public List<ShareImgUrl> getImagesUrl()
		{
			return imagesUrl;
		}

		public void setImagesUrl(List<ShareImgUrl> imagesUrl)
		{
			this.imagesUrl = imagesUrl;
		}
	}
}

/*
 * Builds a detail-API request URL for one video id and parses the XML reply into a
 * ChannelDetailInfo with SAX. startElement reads attribute-bearing tags (playlink2, source, video,
 * video_list, series, v, item) and records the opened tag. characters collects text only while a
 * tag is open, and endElement copies that text into the result or into the current video, series
 * or item. A series flag routes child text into the latest Series until the series tag closes, and
 * genUrl appends the video id to the base URL built once in the constructor.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zalnera.videoplayer.bean.ChannelDetailInfo;
import com.zalnera.videoplayer.bean.ChannelDetailInfo.Item;
import com.zalnera.videoplayer.bean.ChannelDetailInfo.Series;
import com.zalnera.videoplayer.bean.Video;
import com.zalnera.videoplayer.handler.BaseXmlHandler;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.common.DataCommon;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelInfoDetailXmlHandler extends BaseXmlHandler<String, ChannelDetailInfo>
{
	/**
	 * Video being assembled between an opening video or playlink2 tag and its close; source tags
	 * write into it, so they must appear inside one of these.
	 */
	private Video currentVideo;
	/**
	 * Name of the most recently opened tag, reset to empty on each close; characters buffers text
	 * only while it is non-empty.
	 */
	private String currentTag = "";
	/**
	 * Recreated on every open and nulled on every close, so it holds only the text of the
	 * innermost tag opened last.
	 */
	private StringBuilder textBuffer;
	/**
	 * True between the series open and close tags; while set, endElement sends text to
	 * currentSeries and skips every top-level field.
	 */
	private boolean inSeries;
	private Series currentSeries;
	private Item currentItem;
	
	/**
	 * Base request URL joining the EPG domain, the detail.api path, the auth parameter, the app
	 * version name and the release channel as query parameters.
	 */
	public static final String getChannelDetailInfoPath(Context context)
	{
		return getDomainEPG(context) + "/detail.api?"
				+ AUTH + "&appver=" + getLocalVersionName(context)
				+ "&canal=" + DataService.getReleaseChannel();
	}
    
	public static final String AUTH = "auth=YOUR_AUTH_KEY";
	
    /**
     * Chooses the inner EPG host when the stored EPG open status is positive, and the public host
     * otherwise.
     */
    public static String getDomainEPG(Context context) {
        if(ConfigUtil.getEpgOpenStatus(context) > 0) {
            return "http://epg-inner.example";
        } else {
            return "http://epg-api.example";
        }
    }
    
    /**
     * Returns the installed version name, or an empty string when context is null or the package
     * lookup throws; the failure is logged.
     */
    public static String getLocalVersionName(Context context) {
		if(context == null)
			return "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionName;
		} catch (NameNotFoundException e) {
			LogUtils.error(e.toString(), e);
		}
		return "";
	}
    
	/**
	 * param is the video id; result and baseUrl are inherited fields set here so that genUrl and
	 * the parse callbacks can use them.
	 */
	public ChannelInfoDetailXmlHandler(Context context, String param)
	{
		super(param);
		this.result = new ChannelDetailInfo();
		this.baseUrl = getChannelDetailInfoPath(context);
	}
	
	@Override
	public String genUrl()
	{		
		// Example: with param 12345 the URL is the base URL followed by
		// &vid=12345&series=1&virtual=1 and then DataCommon.urlTail.
		String url = this.baseUrl + "&vid=" + this.param
				+ "&series=1&virtual=1";
		
		url += DataCommon.urlTail;
		
		return url;
				
	}
	
	@Override
   	public void startElement(String uri, String localName, String name,
		Attributes attributes) throws SAXException
	{									
		// Parsers that are not namespace-aware can report an empty localName, so the qualified
		// name is used then.
		String tag_name = localName; if (tag_name.length() <= 0) tag_name = name;
		
		// A playlink2 tag carries its metadata as attributes and starts a new Video, replacing any
		// unfinished one.
		if ("playlink2".equals(tag_name)) {
			String title = attributes.getValue("title");
			double duration = ParseUtil.parseDouble(attributes
					.getValue("duration"));
			String sloturl = attributes.getValue("sloturl");
			String id = attributes.getValue("id");
			String date = attributes.getValue("date");
			currentVideo = new Video();
			currentVideo.setTitle(title);
			currentVideo.sloturl = sloturl;
			currentVideo.duration = duration;
			currentVideo.setVid(ParseUtil.parseLong(id));
			currentVideo.date = date;
		}
		if ("source".equals(tag_name)) {
			long fileLength = ParseUtil.parseLong(attributes
					.getValue("filelength"));
			currentVideo.setFileLength(fileLength);
		}
		
		if ("video".equals(tag_name)) {
			currentVideo = new Video();
			String title = attributes.getValue("title");
			currentVideo.setTitle(title);
		} else if ("video_list".equals(tag_name)
				|| "video_list2".equals(tag_name)) {
			this.result.setMaxChars(ParseUtil.parseInt(attributes
					.getValue("maxChars")));
			boolean isNumber;
			// Besides whatever ParseUtil.parseBoolean accepts, "1" and "0" are mapped directly;
			// for example "1" gives true without calling parseBoolean.
			String isNumberValue = attributes.getValue("isNumber");
			if (isNumberValue.equalsIgnoreCase("1"))
				isNumber = true;
			else if (isNumberValue.equalsIgnoreCase("0"))
				isNumber = false;
			else
				isNumber = ParseUtil.parseBoolean(isNumberValue);
			this.result.setVideoTitleNumber(isNumber);
		} else if ("series".equals(tag_name)) {
			inSeries = true;
		} else if ("v".equals(tag_name) && inSeries) {
			currentSeries = new Series();
			this.result.series.add(currentSeries);
		}
		
        // Items are keyed by their id attribute, so a repeated id replaces the earlier Item in
        // itemMap; the item's text is attached when the item tag closes.
        if ("item".equals(tag_name) && this.result != null) {
            int id = ParseUtil.parseInt(attributes.getValue("id"));
            int intValue = ParseUtil.parseInt(attributes.getValue("intValue"));
            currentItem = new Item();
            currentItem.id = id;
            currentItem.intValue = intValue;
            result.itemMap.put(id, currentItem);
        }
        
		// Resetting the buffer here drops text gathered for any enclosing tag, so only leaf text
		// reaches endElement.
		currentTag = tag_name;
		textBuffer = new StringBuilder(); // 清空
	}
   	
   	@Override
    protected int checkData(ChannelDetailInfo result) {
        return 0;
    }
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		
		String tag_name = localName; if (tag_name.length() <= 0) tag_name = name;
		
		ChannelDetailInfo result = this.result;
		
		
		// Inside series, only the listed child tags are stored and the method returns early, so a
		// title or vid there never overwrites the top-level title or vid.
		if (inSeries) {
			if ("vid".equals(tag_name)) {
				currentSeries.vid = textBuffer.toString().trim();
			} else if ("title".equals(tag_name)) {
				currentSeries.title = textBuffer.toString().trim();
			} else if ("imgurl".equals(tag_name)) {
				currentSeries.imgurl = textBuffer.toString().trim();
			} else if ("ftAll".equals(tag_name)) {
				currentSeries.ftAll = textBuffer.toString().trim();
			} else if ("vsValue".equals(tag_name)) {
				currentSeries.vsValue = textBuffer.toString().trim();
			} else if ("vsTitle".equals(tag_name)) {
				currentSeries.vsTitle = textBuffer.toString().trim();
			} else if ("series".equals(tag_name)) {
				inSeries = false;
			}
			currentTag = "";
			textBuffer = null;
			return;
		}
		
		// A video tag's own text is its play code; the finished Video is appended to the list and
		// the reference is cleared.
		if ("video".equals(tag_name)) {
			currentVideo.setPlayCode(textBuffer.toString().trim());
			result.getVideoList().add(currentVideo);
			currentVideo = null;
		}
		
		// playlink2 is appended when it closes; its play code comes from a nested source tag that
		// closed before it.
		if ("playlink2".equals(tag_name)) {
			result.getVideoList().add(currentVideo);
			currentVideo = null;
		}
		
		if ("source".equals(tag_name)) {
			currentVideo.setPlayCode(textBuffer.toString().trim());
		}
		
		// These branches key on currentTag, which still names the closing tag only for a leaf
		// element; after a child has closed it is empty, so closing a container matches none of
		// them. For example, in <title>Foo</title> currentTag is title when title closes, and the
		// trimmed Foo becomes the result title.
		if ("vid".equals(currentTag)) {
			result.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("playlink".equals(currentTag)) {
			result.setPlayCode(textBuffer.toString().trim());
		} else if ("title".equals(currentTag)) {
			result.setTitle(textBuffer.toString().trim());
		} else if ("type".equals(currentTag)) {
			result.setType(textBuffer.toString().trim());
		} else if ("cataId".equals(currentTag)) {
			result.cataId = textBuffer.toString().trim();
		} else if ("catalog".equals(currentTag)) {
			result.setCatalog(textBuffer.toString().trim());
		} else if ("director".equals(currentTag)) {
			result.setDirector(textBuffer.toString().trim());
		} else if ("act".equals(currentTag)) {
			result.setAct(textBuffer.toString().trim());
		} else if ("year".equals(currentTag)) {
			result.setYear(textBuffer.toString().trim());
		} else if ("area".equals(currentTag)) {
			result.setArea(textBuffer.toString().trim());
		} else if ("imgurl".equals(currentTag)) {
			result.setImgurl(textBuffer.toString().trim());
		} else if ("state".equals(currentTag)) {
			result.setState(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
		} else if ("note".equals(currentTag)) {
			result.setNote(textBuffer.toString().trim());
		} else if ("mark".equals(currentTag)) {
			result.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
		} else if ("hot".equals(currentTag)) {
			result.setHot(textBuffer.toString().trim());
		} else if ("vip".equals(tag_name)) {
			result.setVip(textBuffer.toString().trim());
		} else if ("bitrate".equals(currentTag)) {
			result.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("resolution".equals(currentTag)) {
			result.setResolution(textBuffer.toString().trim());
		} else if ("flag".equals(currentTag)) {
			result.setFlags(textBuffer.toString().trim());
		} else if ("duration".equals(currentTag)) {
			result.setDuration(ParseUtil.parseFloat(textBuffer.toString()
					.trim()));
		} else if ("content".equals(currentTag)) {
			result.setContent(textBuffer.toString().trim());
		} else if ("video_list_count".equals(currentTag)) {
			result.setVideo_list_count(ParseUtil.parseInt(textBuffer.toString()
					.trim()));
		} else if ("video_list_page_count".equals(currentTag)) {
			result.setVideo_list_page_count(ParseUtil.parseInt(textBuffer
					.toString().trim()));
		} else if ("pay".equals(tag_name)) {
			result.pay = ParseUtil.parseInt(textBuffer.toString().trim());
		} else if ("ftAll".equals(tag_name)) {
			result.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
		} else if ("vsValue".equals(tag_name)) {
			result.vsValue = textBuffer.toString().trim();
		} else if ("vsTitle".equals(tag_name)) {
			result.vsTitle = textBuffer.toString().trim();
		} else if ("durationSecond".equals(tag_name)) {
			result.durationSecond = ParseUtil.parseInt(textBuffer.toString()
					.trim());
		} else if ("upHot".equals(tag_name)) {
			result.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
		} else if ("upHotAbsolute".equals(tag_name)) {
			result.upHotAbsolute = ParseUtil
					.parseInt(textBuffer.toString().trim());
		} else if ("contype".equals(tag_name)) {
			result.contype = ParseUtil.parseInt(textBuffer.toString().trim());
		} else if ("pv".equals(localName)) {
			result.setPv(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("sloturl".equals(localName)) {
			result.setSloturl(textBuffer.toString().trim());
		} else if ("vt".equals(localName)) {
			result.vt = textBuffer.toString().trim();
		} else if ("infoId".equals(localName)) {
			result.infoid = textBuffer.toString().trim();
		} else if ("programNO".equals(localName)) {
			result.programNO = textBuffer.toString().trim();
		} else if ("denyDownload".equals(localName)) {
			result.denyDownload = ParseUtil.parseInt(textBuffer.toString().trim());
		} else if ("item".equals(localName)) {
            // currentItem is cleared after use, so an item close with no open item changes
            // nothing.
            if (currentItem != null) {
                currentItem.data = textBuffer.toString().trim();
                currentItem = null;
            }
        }

        
		// Clearing both here stops characters from buffering the whitespace between tags.
		currentTag = "";
		textBuffer = null;
	}
	
	
	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several calls, so chunks are appended rather than
		// assigned.
		if (!currentTag.equals("")) {
			textBuffer.append(new String(ch, start, length));
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		// currentTag becomes null once parsing ends, unlike the empty string used between tags.
		currentTag = null;
		
	}
	
	
}

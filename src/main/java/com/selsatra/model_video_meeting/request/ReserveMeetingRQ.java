/*
 * Form state for booking or editing a meeting, with helpers that turn it into the parts a create
 * request needs. prepareReserMeetingDto fills the state from a fetched meeting detail, sorting
 * members by role and rebuilding JPEG attachments as image items that point at download URLs.
 * getNeedUploadImages and getUploadedImages then split imageItems by whether path starts with
 * "http": local files still to upload versus files already on the server, which become attachment
 * records again. getCompereAndSecretary and getMeetingCompere flatten the host and recorders into
 * lists.
 */
package com.selsatra.model_video_meeting.request;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingDetailMember;
import com.selsatra.model_video_meeting.response.MeetingPeriodicTypeDto;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/************************
 *
 *       预约会议入参
 *
 ************************/
public class ReserveMeetingRQ {

    //编辑会议才有值，新建会议请传null
    public String businessId;
    //会议类型
    public DictResp meetingType;
    //会议主题
    public String meetingTheme;

    //起始时间
    public long startTime;
    //结束时间
    public long endTime;
    //是否循环会议
    public boolean cycleMeeting = false;
    //循环会议类型
    public MeetingPeriodicTypeDto meetingPeriodicType;
    //主持人
    public DoctorInfoResp meetingCompere;
    //记录人
    public ArrayList<DoctorInfoResp> meetingSecretary;
    //参会人员
    public ArrayList<DoctorInfoResp> meetingPersons;
    //是否设置会议密码
    public boolean needPwd;
    //备注
    public String remarke;
    //会议密码
    public String meetingpwd;
    //是否需要录制
    public boolean needREC;
    //是否需要通知
    public boolean notify;
    //会议图片
    public List<ImageItem> imageItems;
    public String editMeetingTag;


    /**
     * 获取所有的主持人和记录人Id
     */
    public ArrayList<String> getCompereAndSecretary() {
        // The host's id comes first, then each recorder's id in list order. Duplicates are not
        // removed, so a person who is both host and recorder appears twice.
        ArrayList<String> ids = new ArrayList<>();

        if (meetingCompere != null) {
            ids.add(meetingCompere.getId());
        }

        if (CollectionVerify.isNotEmpty(meetingSecretary)) {

            for (DoctorInfoResp doctorInfoResp : meetingSecretary) {
                ids.add(doctorInfoResp.getId());
            }
        }
        return ids;
    }


    /**
     * 获取主持人
     */
    public ArrayList<DoctorInfoResp> getMeetingCompere() {

        // Wraps the single host in a list, so callers get zero or one element and never null.
        ArrayList<DoctorInfoResp> compeArrayList = new ArrayList<>();

        if (this.meetingCompere == null) {

            return compeArrayList;
        }

        compeArrayList.add(this.meetingCompere);
        return compeArrayList;
    }


    /**
     * 获取需要上传的照片
     */
    public List<ImageItem> getNeedUploadImages() {

        // Returns null when imageItems has no entries, but an empty list when every entry is
        // already remote, so callers must handle both results.
        if (CollectionVerify.isNotEmpty(imageItems)) {

            ArrayList<ImageItem> needUploadImages = new ArrayList<>();

            for (int i = 0; i < imageItems.size(); i++) {

                ImageItem item = imageItems.get(i);

                // A path beginning with "http" counts as already stored, and that includes the
                // download URLs built in prepareReserMeetingDto when the configured address begins
                // with http. Every other path is treated as a local file.
                if (!item.path.startsWith("http")) {
                    ImageItem imageItem = imageItems.get(i).clone();
                    needUploadImages.add(imageItem);
                }
            }

            return needUploadImages;
        }
        return null;
    }

    /**
     * 获取已经上传的图片
     */
    public List<MeetingAttchmentsDto> getUploadedImages() {

        // Always returns a list, which is empty when there are no remote images.
        ArrayList<MeetingAttchmentsDto> attchment = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(imageItems)) {

            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem item = imageItems.get(i);
                if (item.path.startsWith("http")) {
                    MeetingAttchmentsDto MeetingAttchmentsDto = new MeetingAttchmentsDto();
                    // Reads back what prepareReserMeetingDto stored (path2 holds file_id,
                    // uploadGuid holds file_token), so an attachment keeps its id, name and token
                    // across an edit. The mime type is fixed at image/jpeg because only JPEG
                    // attachments are loaded as images.
                    MeetingAttchmentsDto.setFile_id(item.path2);
                    MeetingAttchmentsDto.setFile_name(item.name);
                    MeetingAttchmentsDto.setFile_token(item.uploadGuid);
                    MeetingAttchmentsDto.setMime_type("image/jpeg");
                    attchment.add(MeetingAttchmentsDto);
                }
            }
        }
        return attchment;
    }


    /**
     * 准备重新编辑的会议Dto
     */
    public void prepareReserMeetingDto(MeetingDetailInfo meeting) {

        // A null meeting returns at once and leaves all current state untouched.
        if (meeting == null) {
            return;
        }
        //设置businessId
        this.businessId = meeting.getBusiness_id();


        DictResp dictResp = new DictResp();
        dictResp.setDic_code(meeting.getMeeting_type_code());
        dictResp.setDic_name(meeting.getMeeting_type_name());
        this.meetingType = dictResp;
        this.meetingTheme = meeting.getSubject();

        // A parse failure is only printed. The failing field, and any field not yet parsed, keep
        // their previous values, and the rest of the method still runs.
        try {
            this.startTime = DateFormats.getTimeStamp(meeting.getStart_time(), DateFormats.YMDHM_FORMAT);
            this.endTime = DateFormats.getTimeStamp(meeting.getEnd_time(), DateFormats.YMDHM_FORMAT);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }

        this.cycleMeeting = meeting.isIs_periodic();
        MeetingPeriodicTypeDto meetingPeriodicType = new MeetingPeriodicTypeDto();
        meetingPeriodicType.setName(meeting.getPeriodic_type_desc());
        meetingPeriodicType.setValue(meeting.getPeriodic_type());
        this.meetingPeriodicType = meetingPeriodicType;

        // The host and both lists are reset before the member loop, so members from a meeting
        // loaded earlier do not linger.
        this.meetingCompere = null;
        this.meetingSecretary = new ArrayList<>();
        this.meetingPersons = new ArrayList<>();

        List<MeetingDetailMember> member_list = meeting.getMember_list();

        if (CollectionVerify.isNotEmpty(member_list)) {

            for (int i = 0; i < member_list.size(); i++) {

                MeetingDetailMember member = member_list.get(i);
                //主持人
                if (10 == member.getMeeting_role()) {

                    DoctorInfoResp doctorInfoResp = new DoctorInfoResp();
                    doctorInfoResp.setId(member.getUser_id());
                    doctorInfoResp.setName(member.getUser_name());
                    doctorInfoResp.setOffice_name(member.getOffice_name());
                    //主持人解析
                    doctorInfoResp.setTag(10);
                    this.meetingCompere = doctorInfoResp;
                } else if (2 == member.getMeeting_role()) {

                    DoctorInfoResp doctorInfoResp = new DoctorInfoResp();
                    doctorInfoResp.setId(member.getUser_id());
                    doctorInfoResp.setName(member.getUser_name());
                    doctorInfoResp.setOffice_name(member.getOffice_name());
                    //设置记录人
                    doctorInfoResp.setTag(2);
                    this.meetingSecretary.add(doctorInfoResp);
                } else {

                    DoctorInfoResp doctorInfoResp = new DoctorInfoResp();
                    doctorInfoResp.setId(member.getUser_id());
                    doctorInfoResp.setName(member.getUser_name());
                    doctorInfoResp.setOffice_name(member.getOffice_name());
                    doctorInfoResp.setTag(0);
                    this.meetingPersons.add(doctorInfoResp);
                }

            }
        }

        //解析是否需要密码
        this.needPwd = meeting.isHas_lock();

        // imageItems is replaced, so any images picked before the meeting was loaded are dropped.
        this.imageItems = new ArrayList<>();

        //解析附件中的图片
        List<MeetingAttchmentsDto> attachments = meeting.getAttachments();

        if (CollectionVerify.isNotEmpty(attachments)) {

            // Each image path is this stored address, then
            // "api-ability/meeting-manage/attachments/", the file token and "/download".
            // Attachments of any other mime type are skipped.
            String url = AppPrefs.getString("API_ADDRESS");

            for (MeetingAttchmentsDto MeetingAttchmentsDto : attachments) {

                if ("image/jpeg".equals(MeetingAttchmentsDto.getMime_type())) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.mimeType = "URL_Resp";
                    imageItem.path = TextBuilders.newBuilderTwoStrings(url, "api-ability/meeting-manage/attachments/")
                            .append(MeetingAttchmentsDto.getFile_token())
                            .append("/download")
                            .toString();

                    imageItem.path2 = MeetingAttchmentsDto.getFile_id();
                    imageItem.name = MeetingAttchmentsDto.getFile_name();
                    imageItem.uploadGuid = MeetingAttchmentsDto.getFile_token();
                    this.imageItems.add(imageItem);
                }
            }
        }

    }
}

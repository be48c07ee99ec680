<%-- Redirect screen: the destination URL for the selected devices. --%>
<form method="post" action="${pageContext.request.contextPath}/devicemgmt/saveDevice.do">
    <input type="hidden" name="action" value="redirect">
    Redirect ${deviceForm.deviceCount} device(s) to
    <input type="text" name="auxiliaryForm.destURL" value="${deviceForm.auxiliaryForm.destURL}">
    <input type="submit" value="Redirect">
</form>

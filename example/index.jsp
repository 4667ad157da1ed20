<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="valteno" uri="http://www.valteno.org/security" %>
<!DOCTYPE html>
<html>
<head><title>ValteNo security example</title></head>
<body>
<p>User: <valteno:user hideFields="password,menus" /></p>
<p>Menu of ?menuId=: <valteno:authorize menuId="${param.menuId}">shown</valteno:authorize></p>
<p>Resource of ?menuId=&amp;resourceId=:
<valteno:authorize menuId="${param.menuId}" resourceId="${param.resourceId}">shown</valteno:authorize></p>
</body>
</html>
